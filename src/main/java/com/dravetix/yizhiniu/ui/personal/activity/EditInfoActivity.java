/*
 * Shows an enterprise profile and lets the user change its logo, company name, contact name,
 * phone, introduction and city. The profile first arrives as a serialized intent extra and is
 * drawn by initView, then fetchData reloads it from the server on every onResume and redraws the
 * same views. Text fields are edited in EditSingleActivity, started for a result with request
 * codes 1 to 4 that match its type extras; onActivityResult copies the returned "key" string back.
 * The logo goes through the gallery picker, compression, an upload and an update call, and the
 * city through the wheel picker and an update call.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.FileUtils;
import com.dravetix.base.tools.GlideUtil;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.StringBean;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;
import com.gyf.barlibrary.ImmersionBar;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself, so every profile row registered in initView is routed
 * through the single onClick switch on view id.
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.ll_company_name)
    LinearLayout ll_company_name;
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.ll_introduse)
    LinearLayout ll_introduse;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;

    @BindView(R.id.iv_company_right)
    ImageView iv_company_right;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.view_title_bar)
    View view_title_bar;

    /**
     * The value "LABOUR" selects the labour layout and targets; any other value, null included,
     * selects the intermediary branch, because TextUtils.equals treats null as unequal.
     */
    private String userType;
    /**
     * Holds the URL of the most recently uploaded logo, taken from the first entry of the upload
     * response.
     */
    String img = "";
    /**
     * No view displays the introduction, so the text is kept here to prefill the editor; it is set
     * from each loaded profile and from request code 3.
     */
    String introduce = "";

    /**
     * Starts as the "bean" extra and is replaced by every fetch result, which may be null; the tag
     * row checks for null before reading tags.
     */
    MineInfoBean mineInfoBean;
    /**
     * Overwritten in onCreate by the "enterpriseId" extra, which is null when the intent lacks it;
     * fetchData sends whatever value is here.
     */
    String enterpriseId="";
    /**
     * Configured once in initAreaChoose; tapping the area row only shows it.
     */
    CityPickerView mPicker = new CityPickerView();

    /**
     * Receives the picker result for openGallerySingle(1, ...) from the head row; request code 1
     * is the only code acted on.
     */
    GalleryFinal.OnHanlderResultCallback galleryBack = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // The output path is fixed, so each compressed photo is written to the same file and a
            // later photo replaces an earlier one; single selection yields one photo.
            String outputPath = Environment.getExternalStorageDirectory()
                    + "/GalleryFinal/edittemp/compressPic.jpg";
            for (PhotoInfo photoInfo : resultList) {
                String filePath = FileUtils.compressImage(photoInfo.getPhotoPath(), outputPath,
                        30);
                // Any request code other than 1 still compresses the photo but uploads nothing.
                switch (requestCode) {
                    case 1: {
                        File imgPath = new File(filePath);
                        uploadPic(imgPath);
                        break;
                    }

                }
            }
        }

        // A failed or cancelled pick is ignored and the current logo stays.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("编辑资料").back();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ImmersionBar.setTitleBar(activity, view_title_bar);
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("userType");
            // Drawing this bean in initView fills the screen before the network refresh from
            // onResume returns.
            mineInfoBean = (MineInfoBean) getIntent().getSerializableExtra("bean");
            enterpriseId = getIntent().getStringExtra("enterpriseId");

        }
        // The picker is configured before initView attaches the area row's click listener, so a
        // tap cannot reach an unconfigured picker.
        initAreaChoose();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return from the editor, label or aptitude
        // screens. Because onActivityResult runs before onResume, the refreshed server values then
        // overwrite any text just copied back from the editor.
        fetchData();
    }

    private void fetchData() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", enterpriseId);
        // The request is sent without a progress dialog, so the refresh happens silently behind
        // the already drawn profile.
        new HttpBuilder(activity, "/cattle/user/getHomepageInfoThirdParty")
                .params(map)
                .isShowDialog(false)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T data) {
                        // If the server returns no data, the views keep their earlier text but the
                        // field becomes null, which turns the tag row into a no-op.
                        mineInfoBean = (MineInfoBean) data.getData();
                        if (mineInfoBean != null) {
                            GlideUtil.loadRoundImage(activity, iv_logo, mineInfoBean.getLogo());
                            tv_company_name.setText(mineInfoBean.getEnterpriseName());
                            tv_name.setText(mineInfoBean.getContactName());
                            tv_phone.setText(mineInfoBean.getPhone());
                            introduce = mineInfoBean.getCompanyIntroduce();
                            tv_area.setText(mineInfoBean.getCityName());

                        }
                    }

                    // Errors are ignored; the views keep whatever initView or an earlier fetch
                    // drew.
                    @Override
                    public void Error(int code, String errorCode, String message, @Nullable Object... flag) {

                    }
                })
                .request(0, MineInfoBean.class);

    }

    private void initAreaChoose() {
        //初始化
        mPicker.init(this);
        // PRO_CITY shows only province and city wheels, preselecting the given province and city,
        // and neither wheel wraps around.
        CityConfig cityConfig = new CityConfig.Builder()
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .confirTextColor("#FF8E28")
                .province("江苏省").city("南京市")
                .provinceCyclic(false)
                .cityCyclic(false)
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Only the city name is sent; the province and district are discarded.
                updateCity(city.getName());
            }

            @Override
            public void onCancel() {
            }
        });
    }


    private void initView() {
        // The labour type hides the area row and its divider and shows the authentication icon;
        // every other type shows both, with the detail arrow icon.
        if (TextUtils.equals(userType, "LABOUR")) {
            ll_area.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            iv_company_right.setImageResource(R.mipmap.data_authentication);
            tv_type_name.setText("劳务");
        } else {
            ll_area.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            iv_company_right.setImageResource(R.mipmap.my_details_l);
            tv_type_name.setText("中介");
        }
        // Uses the same bean-to-view mapping as the fetchData success callback, so both must
        // change together.
        if (mineInfoBean != null) {
            GlideUtil.loadRoundImage(activity, iv_logo, mineInfoBean.getLogo());
            tv_company_name.setText(mineInfoBean.getEnterpriseName());
            tv_name.setText(mineInfoBean.getContactName());
            tv_phone.setText(mineInfoBean.getPhone());
            introduce = mineInfoBean.getCompanyIntroduce();
            tv_area.setText(mineInfoBean.getCityName());
        }
        ll_head.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_company_name.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_tag.setOnClickListener(this);
        ll_introduse.setOnClickListener(this);
        ll_area.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Text rows open EditSingleActivity with a type string and a request code of the same
        // number. Type and labour company rows open aptitude screens, the tag row opens label
        // management, and the area row shows the picker.
        switch (v.getId()) {
            case R.id.ll_head:
                GalleryFinal.openGallerySingle(1, galleryBack);
                break;
            case R.id.ll_type:
                if (TextUtils.equals(userType, "LABOUR")) {
                    startActivity(new Intent(activity, AptitudeLabourDetailActivity.class));
                } else {
                    startActivity(new Intent(activity, AptitudeInermediaryDetailActivity.class));
                }
                break;
            case R.id.ll_company_name:
                // For labour accounts the company name is not edited here; the labour aptitude
                // screen opens instead and no result is awaited.
                if (TextUtils.equals(userType, "LABOUR")) {
                    startActivity(new Intent(activity, AptitudeLabourDetailActivity.class));
                } else {
                    intent = new Intent(activity, EditSingleActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("title", "企业名称");
                    intent.putExtra("value", tv_company_name.getText().toString());
                    // Request code 4 is matched in onActivityResult to write the returned name
                    // into tv_company_name.
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.ll_name:
                intent = new Intent(activity, EditSingleActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", "联系人姓名");
                intent.putExtra("value", tv_name.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_phone:
                intent = new Intent(activity, EditSingleActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("title", "联系电话");
                intent.putExtra("value", tv_phone.getText().toString());
                startActivityForResult(intent, 2);
                break;
            case R.id.ll_tag:
                // With no profile loaded yet there are no tags to pass, so the row does nothing.
                if (mineInfoBean == null) {
                    break;
                }
                intent = new Intent(activity, LabelManageActivity.class);
                intent.putExtra("tags", (Serializable) mineInfoBean.getTags());
                startActivity(intent);
                break;
            case R.id.ll_introduse:
                intent = new Intent(activity, EditSingleActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("title", "企业简介");
                // Passes the stored field rather than view text, because no view shows the
                // introduction.
                intent.putExtra("value", introduce);
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_area:
                mPicker.showCityPicker();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor sets RESULT_OK only after its server update succeeds, so backing out of it
        // changes nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    tv_name.setText(data.getStringExtra("key"));
                    break;
                case 2:
                    tv_phone.setText(data.getStringExtra("key"));
                    break;
                case 3:
                    // Only the field changes, since no view shows the introduction; it will
                    // prefill the next edit.
                    introduce = data.getStringExtra("key");
                    break;
                case 4:
                    tv_company_name.setText(data.getStringExtra("key"));
                    break;
            }
        }
    }

    /**
     * 城市
     */
    public void updateCity(final String cityName) {
        // Posts the chosen city name to the enterprise update endpoint; tv_area shows the new name
        // only in the success callback, so a failed request leaves the old city visible.
        Map<String, String> map = new HashMap<>();

        map.put("cityName", cityName);
        new HttpBuilder(activity, "cattle/enterprise/updateEnterprise")
                .params(map)
                .tag(activity)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T data) {
                        // Uses the captured method argument, not the response body, to show the
                        // new city.
                        tv_area.setText(cityName);
                    }

                    @Override
                    public void Error(int code, String errorCode, String message, @Nullable Object... flag) {

                    }
                })
                .request(2, BaseBean.class);
    }

    /**
     * 头像
     */
    public void updateImage(final String img) {
        // Posts the uploaded logo URL to the same update endpoint that the editor and city use;
        // the round logo is redrawn only on success.
        Map<String, String> map = new HashMap<>();
        map.put("logo", img);
        new HttpBuilder(activity, "cattle/enterprise/updateEnterprise")
                .params(map)
                .tag(activity)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T data) {
                        GlideUtil.loadRoundImage(activity, iv_logo, img);
                    }

                    @Override
                    public void Error(int code, String errorCode, String message, @Nullable Object... flag) {

                    }
                })
                .request(2, BaseBean.class);
    }

    /**
     * 上传图片
     */
    private void uploadPic(File imgFile) {
        // Sends the compressed file as an upload, expects a list of URL strings back, and hands
        // the first one to updateImage. Upload errors are ignored, so the logo stays unchanged.
        new HttpBuilder(activity, "cattle/batch/upload")
                .file(imgFile)
                .tag(activity)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T data) {
                        List<String> list = (List<String>) data.getData();
                        // An empty result list makes get(0) throw IndexOutOfBoundsException before
                        // updateImage is reached.
                        img = list.get(0);
                        updateImage(img);
                    }

                    @Override
                    public void Error(int code, String errorCode, String message, @Nullable Object... flag) {

                    }
                })
                .request(4, StringBean.class);
    }
}
