/*
 * Shows the profile page for an intermediary account: it takes a MineInfoBean passed in through
 * newInstance, fills the header with its logo, name, phone and credit, embeds a MineToolFragment
 * in fl_info_intermediary, and sends taps on five rows to other activities. The bean travels
 * through the arguments Bundle under the "mineInfo" key, is read back in onCreate and is then used
 * by initView and onClick. Android calls onCreate before onCreateView and onActivityCreated, so
 * the bean is set and the ButterKnife fields are bound by the time initView runs.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravetix.base.tools.GlideUtil;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.EnterpriseLookBySelfActivity;
import com.dravetix.yizhiniu.fragment.MineToolFragment;
import com.dravetix.yizhiniu.ui.personal.activity.MineAdvisoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineAttentionActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineDraftActivity;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;

import me.yokeyword.fragmentation.SupportFragment;

public class MineIntermediaryFragment extends SupportFragment implements View.OnClickListener {
    @BindView(R.id.ll_intermediary_attention)
    LinearLayout ll_intermediary_attention;
    @BindView(R.id.ll_intermediary_send)
    LinearLayout ll_intermediary_send;
    @BindView(R.id.mine_detail_intermediary)
    LinearLayout mine_detail_intermediary;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.ll_mine_advisory)
    LinearLayout ll_mine_advisory;

    /**
     * Profile data for the header and the detail link; stays null when no arguments were set or
     * the stored value was null, and both initView and onClick check for that.
     */
    MineInfoBean mineInfoBean;

    private MineToolFragment mineToolFragment;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; calling unbind on it sets every bound
     * view field back to null.
     */
    Unbinder unbinder;

    /**
     * Stores the bean as a Serializable under "mineInfo", the key onCreate reads back, so both
     * places must use the same key; a null bean is stored as is and leads to an empty header.
     */
    public static MineIntermediaryFragment newInstance(MineInfoBean mineInfoBean) {

        Bundle args = new Bundle();
        args.putSerializable("mineInfo", mineInfoBean);
        MineIntermediaryFragment fragment = new MineIntermediaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mine_intermediary, container, false);
        // ButterKnife.bind fills the @BindView fields from this view through
        // MineIntermediaryFragment_ViewBinding; it has to run before initView touches any of them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mineInfoBean =(MineInfoBean) getArguments().getSerializable("mineInfo");
    }

    /**
     * Loads the embedded tool fragment, registers this fragment as click listener for the five
     * rows, and fills the header when the bean is present.
     */
    void initView() {
        // Creates and loads a MineToolFragment only when findFragment finds none, so running
        // initView again does not stack a second copy; the new one gets the same bean and is
        // loaded with Fragmentation's back-stack and animation flags both false.
        if (findFragment(MineToolFragment.class) == null) {
            mineToolFragment = MineToolFragment.newInstance(true);
            mineToolFragment.setBean(mineInfoBean);
            loadRootFragment(R.id.fl_info_intermediary, mineToolFragment, false, false);
        }
        mine_detail_intermediary.setOnClickListener(this);
        ll_intermediary_attention.setOnClickListener(this);
        ll_intermediary_send.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_mine_advisory.setOnClickListener(this);
        // With no bean the header views keep whatever the layout gives them.
        if (mineInfoBean != null) {
            GlideUtil.loadRoundImage(getActivity(), iv_head, mineInfoBean.getLogo());
            tv_name.setText(mineInfoBean.getEnterpriseName());
            tv_phone.setText(mineInfoBean.getPhone());
            tv_level.setText(mineInfoBean.getCredit());
        }
    }

    /**
     * Dispatches on the id of the tapped view; an id with no case does nothing, and the extra
     * values set here are read by the target activities.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_intermediary_attention://企业关注
                intent = new Intent(getActivity(), MineAttentionActivity.class);
                // Attention list opened with type 2; the labour page opens the same activity with
                // type 1.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_intermediary_send://已发合作
                intent = new Intent(getActivity(), MineDraftActivity.class);
                // Draft screen opened with status 2, while the labour page uses 1 for sent items
                // and 0 for drafts.
                intent.putExtra("status", 2);
                startActivity(intent);
                break;
            case R.id.mine_detail_intermediary://详细信息
                intent = new Intent(getActivity(), EnterpriseLookBySelfActivity.class);
                // Marks the viewer as an intermediary; if the bean is null the enterprise id extra
                // is null.
                intent.putExtra("userType", "INTERMEDIARY");
                intent.putExtra("enterpriseId", mineInfoBean == null ? null : mineInfoBean.getId());
                startActivity(intent);
                break;
            case R.id.ll_setting://设置
                intent = new Intent(getActivity(), SettingActivity.class);
                // Only this page passes status 1 to the settings screen; the labour page starts it
                // with no extras.
                intent.putExtra("status", 1);
                startActivity(intent);
                break;
            case R.id.ll_mine_advisory://咨询消息
                startActivity(new Intent(getActivity(), MineAdvisoryActivity.class));
                break;
        }
    }
}
