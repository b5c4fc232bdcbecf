/*
 * Shows the profile page for a labour account: it reads a MineInfoBean handed in through
 * newInstance, fills the header with logo, name, phone and credit plus three counters for drafts,
 * published factories and advisory messages, embeds a MineToolFragment in fl_info_labour, and
 * sends taps on seven views to other activities. The bean moves through the arguments Bundle under
 * "mineInfo", is restored in onCreate and then read by initView and onClick. Android calls
 * onCreate before onCreateView and onActivityCreated, so both the bean and the bound views are
 * ready when initView runs.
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
import com.dravetix.yizhiniu.ui.personal.activity.AddFactoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.AdvisoryMsgActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineAttentionActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineDraftActivity;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;

import me.yokeyword.fragmentation.SupportFragment;

public class MineLabourFragment extends SupportFragment implements View.OnClickListener {
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.mine_detail_labour)
    LinearLayout mine_detail_labour;
    @BindView(R.id.ll_mine_attention)
    LinearLayout ll_mine_attention;
    @BindView(R.id.ll_mine_send)
    LinearLayout ll_mine_send;
    @BindView(R.id.ll_mine_draft)
    LinearLayout ll_mine_draft;
    @BindView(R.id.ll_advisory_msg)
    LinearLayout ll_advisory_msg;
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
    @BindView(R.id.tv_draft)
    TextView tv_draft;
    @BindView(R.id.tv_factory)
    TextView tv_factory;
    @BindView(R.id.tv_consultation)
    TextView tv_consultation;

    /**
     * Null when arguments are missing or held no bean; initView and the detail case in onClick
     * both allow for that.
     */
    MineInfoBean mineInfoBean;

    private MineToolFragment mineToolFragment;
    /**
     * Returned by ButterKnife.bind; its unbind sets the fourteen bound view fields to null.
     */
    Unbinder unbinder;

    /**
     * The key "mineInfo" must match the one read in onCreate; a null bean is stored as is and
     * leaves the header unfilled.
     */
    public static MineLabourFragment newInstance(MineInfoBean mineInfoBean) {

        Bundle args = new Bundle();
        args.putSerializable("mineInfo", mineInfoBean);
        MineLabourFragment fragment = new MineLabourFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mine_labour, container, false);
        // Binding happens here, before onActivityCreated calls initView, since initView
        // dereferences every bound field.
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

    void initView() {
        // Skips creating a new MineToolFragment when findFragment already returns one, so repeated
        // initView calls keep a single copy; a new one gets the same bean and is loaded with
        // Fragmentation's back-stack and animation flags both false.
        if (findFragment(MineToolFragment.class) == null) {
            mineToolFragment = MineToolFragment.newInstance(true);
            mineToolFragment.setBean(mineInfoBean);
            loadRootFragment(R.id.fl_info_labour, mineToolFragment, false, false);
        }
        // Seven views share this fragment as listener and are told apart by id in onClick; the
        // three counter TextViews only show data.
        tv_add.setOnClickListener(this);
        mine_detail_labour.setOnClickListener(this);
        ll_mine_attention.setOnClickListener(this);
        ll_mine_send.setOnClickListener(this);
        ll_mine_draft.setOnClickListener(this);
        ll_advisory_msg.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        // All seven header and counter texts come from the bean; when it is null they keep the
        // layout's values.
        if (mineInfoBean != null) {
            GlideUtil.loadRoundImage(getActivity(), iv_head, mineInfoBean.getLogo());
            tv_name.setText(mineInfoBean.getEnterpriseName());
            tv_phone.setText(mineInfoBean.getPhone());
            tv_level.setText(mineInfoBean.getCredit());
            tv_draft.setText(mineInfoBean.getDrafts());
            tv_factory.setText(mineInfoBean.getPublishedFactories());
            tv_consultation.setText(mineInfoBean.getAdvisoryInformation());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_add://新增工厂
                startActivity(new Intent(getActivity(), AddFactoryActivity.class));
                break;
            case R.id.mine_detail_labour://详细信息
                intent = new Intent(getActivity(), EnterpriseLookBySelfActivity.class);
                // Marks the viewer as labour; enterpriseId is null whenever the bean is null.
                intent.putExtra("userType", "LABOUR");
                intent.putExtra("enterpriseId", mineInfoBean == null ? null : mineInfoBean.getId());
                startActivity(intent);
                break;
            case R.id.ll_mine_attention://我的关注
                intent = new Intent(getActivity(), MineAttentionActivity.class);
                // type 1 here versus 2 on the intermediary page for the same attention screen.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_mine_send://已发发布
                intent = new Intent(getActivity(), MineDraftActivity.class);
                // The same MineDraftActivity serves two rows: status 1 for sent items here and
                // status 0 for the draft box below.
                intent.putExtra("status", 1);
                startActivity(intent);
                break;
            case R.id.ll_mine_draft://草稿箱
                intent = new Intent(getActivity(), MineDraftActivity.class);
                intent.putExtra("status", 0);
                startActivity(intent);
                break;
            case R.id.ll_advisory_msg://咨询消息
                startActivity(new Intent(getActivity(), AdvisoryMsgActivity.class));
                break;
            case R.id.ll_setting://设置
                // Started without the status extra that the intermediary page passes.
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
