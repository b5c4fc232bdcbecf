/*
 * Shows one intermediary qualification record fetched from the server. onCreate inflates the
 * layout, sets the title bar and immersive status bar, wires the contact button, then starts the
 * request. getAptitude posts an empty parameter map to the qualification endpoint without a
 * loading dialog. Its success callback casts the payload to AptitudeBean and passes it to
 * updateUi, which fills the logo, name and ID number views. The Error callback is empty, so on
 * failure the views keep their layout defaults.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.GlideUtil;
import com.dravetix.base.tools.PhoneUtil;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.personal.bean.AptitudeBean;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class AptitudeInermediaryDetailActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_idNum)
    TextView tv_idNum;
    @BindView(R.id.tv_contact)
    TextView tv_contact;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar and immersion calls below act on the inflated layout, so this must come
        // first.
        setContentView(R.layout.activity_aptityde_intermediary_detail);
        new TitleBar(activity).setTitle("资质详情").back();
        initImmersionBar();
        // Runs after initImmersionBar so rl_title_bar is adjusted for the immersive status bar.
        ImmersionBar.setTitleBar(activity,rl_title_bar);
        initView();
        getAptitude();
    }


    private void initView() {
        tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number stored in the R.string.phone resource, not a number from the
                // fetched record.
                PhoneUtil.call(activity,getString(R.string.phone));
            }
        });
    }


    void updateUi(AptitudeBean aptitudeBean){
        GlideUtil.loadRoundImage(activity,iv_logo,aptitudeBean.getLogo());
        tv_name.setText(aptitudeBean.getName());
        tv_idNum.setText(aptitudeBean.getIdNum());
    }


    private void getAptitude() {
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent, so nothing in this request chooses which record the server
        // returns.
        new HttpBuilder(activity, "cattle/enterprise/getQualificationInfo")
                .isShowDialog(false)
                .params(params).tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T data) {
                        // The cast holds because request(0, AptitudeBean.class) below names
                        // AptitudeBean as the type to parse the payload into.
                        AptitudeBean aptitudeBean = (AptitudeBean) data.getData();
                        updateUi(aptitudeBean);
                    }

                    @Override
                    public void Error(int errorCode, String message, String detail, Object... args) {

                    }
                })
                .request(0, AptitudeBean.class);

    }
}
