/*
 * Shows a role picker for a user who has not submitted a profile: one tap opens the labour
 * submission screen and the other the intermediary one. newInstance stores an isShowBack flag in
 * the arguments, and onCreateView reads it to choose between a back button and a settings button
 * on the title bar. Listeners on the two choices are set in initView, which onActivityCreated runs
 * after the views are bound.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravetix.base.tools.DensityUtil;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.activity.IntermediarySubmitActivity;
import com.dravetix.yizhiniu.ui.personal.activity.LabourSubmitActivity;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class MineNotSubmitFragment extends SupportFragment {
    @BindView(R.id.tv_labor)
    TextView mTvLabor;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.tv_intermediary)
    TextView mTvIntermediary;

    /**
     * Kept from ButterKnife.bind; its unbind sets the three bound fields to null.
     */
    Unbinder unbinder;

    public static MineNotSubmitFragment newInstance(boolean isShowBack) {

        Bundle args = new Bundle();
        args.putBoolean("isShowBack", isShowBack);
        MineNotSubmitFragment fragment = new MineNotSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_mine_no_submit, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reads the flag stored by newInstance, so the fragment must be created through it or
        // getArguments would be null here.
        boolean isShowBack = getArguments().getBoolean("isShowBack");
        TitleBar titleBar = new TitleBar(getActivity(), view).setTitle("选择角色");
        // true gives the title bar a back action only; false hides back, adds a right-hand
        // settings entry with an icon that opens SettingActivity, and shifts the title right by 14
        // dp converted to pixels with DensityUtil.
        if (isShowBack) {
            titleBar.back();
        } else {
            titleBar.hideBack();
            titleBar.showRight("设置", R.mipmap.set_uncertified, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            });
            titleBar.tv_title.setPadding(DensityUtil.dip2px(getActivity(), 14), 0, 0, 0);
        }
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Each choice starts its own submission activity with no extras.
     */
    void initView() {
        mTvLabor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LabourSubmitActivity.class));
            }
        });
        mTvIntermediary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), IntermediarySubmitActivity.class));
            }
        });
    }
}
