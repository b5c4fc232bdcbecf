/*
 * Collects a city and two uploaded images, then registers them with the server as one submission.
 * Tapping either image slot opens a single-pick gallery with request code 1 (face) or 2
 * (positive); galleryBack compresses the picked photo, and uploadPic sends it to
 * "cattle/batch/upload". The shared Success handler stores the returned URL in faceImageUrl or
 * positiveImageUrl, chosen by chooseType, and shows the image. The submit button is enabled once
 * both URLs and the city text are non-empty. A successful "cattle/enterprise/addEnterprise" reply
 * posts ChooseSubmitActivity.FinishEvent and closes the screen.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.FileUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.StringBean;
import com.gyf.barlibrary.ImmersionBar;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IntermediarySubmitActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout      rl_title_bar;
    @BindView(R.id.iv_face)
    ImageView           iv_face;
    @BindView(R.id.iv_face_complete)
    ImageView           iv_face_complete;
    @BindView(R.id.tv_face_resub)
    TextView            tv_face_resub;
    @BindView(R.id.iv_positive)
    ImageView           iv_positive;
    @BindView(R.id.iv_positive_complete)
    ImageView           iv_positive_complete;
    @BindView(R.id.tv_positive_resub)
    TextView            tv_positive_resub;
    @BindView(R.id.iv_face_bg)
    ImageView           iv_face_bg;
    @BindView(R.id.iv_positive_bg)
    ImageView           iv_positive_bg;
    @BindView(R.id.tv_submit)
    TextView            tv_submit;
    @BindView(R.id.rl_city)
    RelativeLayout      rl_city;
    @BindView(R.id.tv_city)
    TextView            tv_city;

    /**
     * Selects which slot an upload response fills: 1 for the face images, 2 for the positive
     * images. It is set just before each upload, uploadPic sets it back to that value when the
     * upload's own reply arrives, and Success reads it to route the returned URL.
     */
    int chooseType = 1;

    /**
     * Empty until the matching upload succeeds; the enable checks treat an empty value as a
     * missing image.
     */
    String faceImageUrl = "";
    String positiveImageUrl = "";

    /**
     * Configured and given its listener in initView, and shown when rl_city is tapped.
     */
    CityPickerView mPicker=new CityPickerView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediary_submit);
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle(getString(R.string.mine_intermediary_submit_title)).back() ;
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ImmersionBar.setTitleBar(activity, rl_title_bar);
        initView();
    }

    private void initView() {
        mPicker.init(this);
        // A two-level province/city wheel that starts at a preset province and city; neither wheel
        // wraps around at its ends.
        CityConfig cityConfig = new CityConfig.Builder()
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)  //省市两级联动
                .confirTextColor("#FF8E28")
                .province("江苏省")
                .city("南京市")
                .provinceCyclic(false)
                .cityCyclic(false)
                .build();
        mPicker.setConfig(cityConfig);
        //监听选择点
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean area) {
                // Only the city name is kept; the province and district arguments are ignored.
                // Selecting runs the same enable check as Success, so choosing the city last still
                // enables submit.
                tv_city.setText(city.getName());
                if(!TextUtils.isEmpty(faceImageUrl) && !TextUtils.isEmpty(positiveImageUrl) && !TextUtils.isEmpty(tv_city.getText().toString())){
                    tv_submit.setEnabled(true);
                    tv_submit.setTextColor(0xffffffff);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        iv_face.setOnClickListener(this);
        iv_positive.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_face_resub.setOnClickListener(this);
        tv_positive_resub.setOnClickListener(this);
        rl_city.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_city:   //选择地区
                mPicker.showCityPicker();
                break;
            case R.id.iv_face:
                // The request code 1 or 2 comes back in onHanlderSuccess, where it picks both the
                // slot and the temp file name.
                GalleryFinal.openGallerySingle(1, galleryBack);
                break;
            case R.id.iv_positive:
                GalleryFinal.openGallerySingle(2, galleryBack);
                break;
            case R.id.tv_face_resub:
                // Re-uploading uses the same code as the first pick, so the new URL replaces the
                // old one in that slot.
                GalleryFinal.openGallerySingle(1, galleryBack);
                break;
            case R.id.tv_positive_resub:
                GalleryFinal.openGallerySingle(2, galleryBack);
                break;
            case R.id.tv_submit:    //提交信息
                uploadInfo();
                break;
        }
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
        // Replies are told apart by their URL; any other URL is ignored here.
        if (TextUtils.equals(url, "cattle/batch/upload")) {
            // The upload reply's data is read as a list of URLs and only its first entry is used,
            // since each upload sends a single file.
            String imageUrl = ((List<String>) bean.getData()).get(0);
            if (chooseType == 1) {
                faceImageUrl = imageUrl;
                Glide.with(activity).load(imageUrl).centerCrop().into(iv_face_bg);
                iv_face_bg.setAdjustViewBounds(false);
                // The pick icon is hidden and the done mark and resubmit link are shown, so any
                // later pick for this slot goes through tv_face_resub.
                iv_face.setVisibility(View.GONE);
                iv_face_complete.setVisibility(View.VISIBLE);
                tv_face_resub.setVisibility(View.VISIBLE);
            } else if (chooseType == 2) {
                positiveImageUrl = imageUrl;
                Glide.with(activity).load(imageUrl).centerCrop().into(iv_positive_bg);
                iv_positive_bg.setAdjustViewBounds(false);
                iv_positive.setVisibility(View.GONE);
                iv_positive_complete.setVisibility(View.VISIBLE);
                tv_positive_resub.setVisibility(View.VISIBLE);
            }
            // Enabling needs both URLs and a city: for example, with the face uploaded and the
            // city chosen but positiveImageUrl still empty, the button stays as it was. Nothing
            // here disables it again.
            if(!TextUtils.isEmpty(faceImageUrl) && !TextUtils.isEmpty(positiveImageUrl) && !TextUtils.isEmpty(tv_city.getText().toString())){
                tv_submit.setEnabled(true);
                tv_submit.setTextColor(0xffffffff);
            }
        } else if (TextUtils.equals(url, "cattle/enterprise/addEnterprise")) {
            EventBus.getDefault().post(new ChooseSubmitActivity.FinishEvent());
            finish();
        }
    }

    @Override
    public void Error(int code, String message, String url, Object... tag) {
        // Errors are passed to BaseActivity unchanged, and the slot keeps its previous image and
        // URL.
        super.Error(code, message, url, tag);
    }

    GalleryFinal.OnHanlderResultCallback galleryBack = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            for (PhotoInfo imageInfo : resultList) {
                // Every pick compresses to its slot's fixed path, so each compressed file overwrites
                // the slot's previous one, not the other slot's upload still being sent.
                String tempPath = Environment.getExternalStorageDirectory() + "/GalleryFinal/edittemp/compressPic" + requestCode + ".jpg";
                // The compressed copy, not the original photo, is the file that gets uploaded.
                String compressPath = FileUtils.compressImage(imageInfo.getPhotoPath(), tempPath, 30);
                // Only codes 1 and 2 are handled; the code is copied into chooseType just before
                // uploadPic captures it.
                switch (requestCode) {
                    case 1:
                        chooseType = 1;
                        uploadPic(new File(compressPath));
                        break;
                    case 2:
                        chooseType = 2;
                        uploadPic(new File(compressPath));
                        break;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    /**
     * The response arrives in Success under the "cattle/batch/upload" URL, where chooseType
     * decides its slot: the one this upload was sent for, even if another was picked meanwhile.
     */
    private void uploadPic(File file) {
        final int type = chooseType;
        new HttpBuilder(activity, "cattle/batch/upload")
                .file(file)
                .tag(activity)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        // Example: a face upload is sent while chooseType is 1, then a positive
                        // pick sets it to 2; when the face reply arrives, this sets it back to 1
                        // before routing.
                        chooseType = type;
                        // Routes into the activity's own Success, so uploads and the final submit
                        // share one handler.
                        IntermediarySubmitActivity.this.Success(url, bean);
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... tag) {
                        IntermediarySubmitActivity.this.Error(code, message, url, tag);
                    }
                })
                .request(4, StringBean.class);
    }

    public void uploadInfo() {
        // The images are sent as the URLs returned by the upload step, not as files, so they are
        // non-empty only after both uploads have succeeded.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("cardZ", faceImageUrl);
        map.put("cardF", positiveImageUrl);
        map.put("cityName", tv_city.getText().toString());
        // The activity itself is the callback, so the reply reaches Success in its addEnterprise
        // branch.
        new HttpBuilder(activity, "cattle/enterprise/addEnterprise")
                .params(map)
                .tag(activity)
                .callback(this)
                .request(1, BaseBean.class);
    }
}
