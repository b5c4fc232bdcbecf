/*
 * Shows the "mine" tab: a title bar with a settings button, an error panel with a refresh link,
 * and a frame holding one child fragment chosen from the user's profile. getInfo fetches the user
 * info, stores the phone number in shared preferences and replaces the frame's child according to
 * the authentication status. It runs on resume when a token is stored, when the fragment is shown
 * again and when refresh is tapped. A failed request hides the frame and shows the error panel.
 * spUtil is created in onActivityCreated, before onResume reads it, and requests tagged with this
 * fragment are cancelled in onDestroy.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.HttpUtil;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.SpUtil;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页fragment-我的
 */

public class MineFragment extends SupportFragment {

    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;
    @BindView(R.id.view_title_bar)
    View view_title_bar;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;

    /**
     * Data from the last successful getInfo reply.
     */
    private MineInfoBean infoBean;
    SpUtil spUtil;
    /**
     * Each field holds the last child of that kind placed in the frame; every successful getInfo
     * builds a new instance.
     */
    MineNotSubmitFragment mineNotSubmitFragment;//未提交
    MineCheckingFragment mineCheckingFragment;//审核中
    MineIntermediaryFragment mineIntermediaryFragment;//企业
    MineLabourFragment mineLabourFragment;//劳务
    MineSubmitFailFragment mineSubmitFailFragment;//提交失败

    public MineFragment() {
        // Required empty public constructor
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Empty title, no back button, and a right-hand "设置" button that opens SettingActivity.
        new TitleBar(getActivity(), view).setTitle("").hideBack().showRight("设置", R.mipmap.set_uncertified, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Created here, after initView, and read in onResume and in getInfo's success callback.
        spUtil = new SpUtil(getActivity(), "sputil");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a stored token no request is made, and the frame keeps whatever it showed
        // before.
        if(!TextUtils.isEmpty(spUtil.getStringValue("token"))){
            getInfo();
        }
    }

    //初始化界面
    private void initView() {
        // Lets ImmersionBar fit the title bar view below the status bar.
        ImmersionBar.setTitleBar(getActivity(), view_title_bar);
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新页面
                getInfo();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a hide or show transaction changes this fragment, not when it is first
        // added; only the change to visible triggers a fetch.
        if (!hidden) {
            //fragment重新显示时刷新用户信息
            getInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies still on their way would find the views unbound.
        HttpUtil.cancel(this);
        unbinder.unbind();
    }

    //获取用户信息
    public void getInfo() {
        // The request carries no parameters of its own.
        HashMap<String, String> params = new HashMap<>();
        HttpBuilder builder =
                new HttpBuilder(getActivity(), "cattle/user/getUserInfo")
                        .isShowDialog(false)
                        .params(params)
                        .tag(this)
                        .callback(new ResultCallBack() {
                            @Override
                            public <T extends BaseBean> void Success(String msg, T baseBean) {
                                // A success swaps the error panel back out for the frame.
                                ll_error.setVisibility(View.GONE);
                                framelayout.setVisibility(View.VISIBLE);
                                infoBean = baseBean.getData();
                                // Saved under "num_phone" in the same "sputil" preferences that
                                // hold the token.
                                spUtil.setValue("num_phone",infoBean.getPhone());
                                // After the state was saved no child can be placed; onResume asks
                                // again when the screen is back.
                                if (isStateSaved()) {
                                    return;
                                }
                                // The child screens belong to this fragment and live in its view.
                                FragmentTransaction transaction = MineFragment.this.getChildFragmentManager().beginTransaction();
                                // The status string picks the child: for example "3" places
                                // MineCheckingFragment.newInstance(false), and "4" passes the
                                // status itself to MineSubmitFailFragment. Any other value,
                                // including null, falls to the same not-submitted screen as "0".
                                if (TextUtils.equals(infoBean.getIsAuthenticate(), "0")) {
                                    //未提交
                                    mineNotSubmitFragment = MineNotSubmitFragment.newInstance(false);
                                    transaction.replace(R.id.framelayout, mineNotSubmitFragment);
                                    // replace removes whatever child the frame held. commit
                                    // applies the change asynchronously on the main thread.
                                    transaction.commit();
                                } else if (TextUtils.equals(infoBean.getIsAuthenticate(), "1")) {//劳务
                                    mineLabourFragment = MineLabourFragment.newInstance(infoBean);
                                    transaction.replace(R.id.framelayout, mineLabourFragment);
                                    transaction.commit();
                                } else if (TextUtils.equals(infoBean.getIsAuthenticate(), "2")) {//企业
                                    mineIntermediaryFragment = MineIntermediaryFragment.newInstance(infoBean);
                                    transaction.replace(R.id.framelayout, mineIntermediaryFragment);
                                    transaction.commit();
                                } else if (TextUtils.equals(infoBean.getIsAuthenticate(), "3")) {//审核中
                                    mineCheckingFragment = MineCheckingFragment.newInstance(false);
                                    transaction.replace(R.id.framelayout, mineCheckingFragment);
                                    transaction.commit();
                                } else if (TextUtils.equals(infoBean.getIsAuthenticate(), "4")) {//审核失败
                                    mineSubmitFailFragment = MineSubmitFailFragment.newInstance(infoBean.getIsAuthenticate(), false);
                                    transaction.replace(R.id.framelayout, mineSubmitFailFragment);
                                    transaction.commit();
                                } else {//未提交
                                    mineNotSubmitFragment = MineNotSubmitFragment.newInstance(false);
                                    transaction.replace(R.id.framelayout, mineNotSubmitFragment);
                                    transaction.commit();
                                }
                            }

                            @Override
                            public void Error(int code, String msg, String detailMsg, Object... object) {
                                // The tv_refresh link inside this panel calls getInfo again.
                                ll_error.setVisibility(View.VISIBLE);
                                framelayout.setVisibility(View.GONE);
                            }
                        });
        // MineInfoBean tells the request what type the reply's data has, which the success
        // callback reads as infoBean.
        builder.request(0, MineInfoBean.class);
    }
}
