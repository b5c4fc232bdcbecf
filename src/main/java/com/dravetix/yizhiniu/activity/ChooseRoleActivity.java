/*
 * Fetches the user's profile and, from its isAuthenticate code, loads one of four status fragments
 * into the container as its root. Codes "1" and "2" both show MineCheckSuccessFragment, "3" shows
 * MineCheckingFragment, "4" shows MineSubmitFailFragment, and "0" or any other value shows
 * MineNotSubmitFragment. The screen closes when a ChooseSubmitActivity.FinishEvent arrives.
 */
package com.dravetix.yizhiniu.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.personal.activity.ChooseSubmitActivity;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;
import com.dravetix.yizhiniu.ui.personal.fragment.MineCheckSuccessFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineCheckingFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineNotSubmitFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineSubmitFailFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseRoleActivity extends BaseActivity {
    /**
     * Filled by ChooseRoleActivity_ViewBinding and used as the title bar that ImmersionBar pads
     * below the status bar.
     */
    @BindView(R.id.view_title_bar)View view_title_bar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_frame);
        initImmersionBar();

     // Requests the profile with a progress dialog; the container stays empty until the callback
     // loads a fragment.
     getInfo();
        ImmersionBar.setTitleBar(activity, view_title_bar);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
    }

    public void getInfo(){
        // No parameters are sent; the user is identified by the Authorization header that
        // MyApplication's header interceptor adds.
        HashMap<String, String> params = new HashMap<>();
        new HttpBuilder(activity,"cattle/user/getUserInfo")
                .isShowDialog(true)
                .params(params)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T bean) {
                        MineInfoBean rows = bean.getData();
                        if(TextUtils.equals(rows.getIsAuthenticate(),"0")){
                            // Each branch loads only when no fragment of that class exists yet, so
                            // a repeated getInfo does not stack a second copy; the two false flags
                            // mean no back-stack entry and no animation.
                            if (findFragment(MineNotSubmitFragment.class) == null) {
                                loadRootFragment(R.id.fl_container, MineNotSubmitFragment.newInstance(true), false, false);
                            }
                        }
                        else if(TextUtils.equals(rows.getIsAuthenticate(),"1")){
                            // Codes "1" and "2" lead to the same fragment.
                            if(findFragment(MineCheckSuccessFragment.class) == null){
                                loadRootFragment(R.id.fl_container, MineCheckSuccessFragment.newInstance(true), false, false);
                            }
                        } else if(TextUtils.equals(rows.getIsAuthenticate(),"2")){
                            if(findFragment(MineCheckSuccessFragment.class) == null){
                                loadRootFragment(R.id.fl_container, MineCheckSuccessFragment.newInstance(true), false, false);
                            }
                        }
                        else if(TextUtils.equals(rows.getIsAuthenticate(),"3")){
                            if(findFragment(MineCheckingFragment.class) == null){
                                loadRootFragment(R.id.fl_container, MineCheckingFragment.newInstance(true), false, false);
                            }
                        } else if(TextUtils.equals(rows.getIsAuthenticate(),"4")){
                            if(findFragment(MineSubmitFailFragment.class) == null){
                                // Only this branch also passes the status code, which here is
                                // always "4".
                                loadRootFragment(R.id.fl_container, MineSubmitFailFragment.newInstance(rows.getIsAuthenticate(),true), false, false);
                            }
                        } else {
                            // A null or unknown code fails every equals check above and gets the
                            // same screen as "0".
                            if (findFragment(MineNotSubmitFragment.class) == null) {
                                loadRootFragment(R.id.fl_container, MineNotSubmitFragment.newInstance(true), false, false);
                            }
                        }
                    }

                    @Override
                    public void Error(int errorCode, String msg, String detail, Object... args) {

                    }
                }).request(0, MineInfoBean.class);
    }

    /**
     * Closes this screen when the submit flow posts its finish event, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseSubmitActivity.FinishEvent event) {
        finish();
    }
}
