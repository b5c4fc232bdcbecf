/*
 * Shows a fixed screen under the same title as MineCheckSuccessFragment, with a contact view that
 * starts a phone call. newInstance stores whether a back button is wanted. With it, the title bar
 * gets its default back action; without it, the back button is hidden and a settings button on the
 * right opens SettingActivity. onActivityCreated attaches the click listener after onCreateView
 * has bound the views.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravetix.base.tools.DensityUtil;
import com.dravetix.base.tools.PhoneUtil;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;

import me.yokeyword.fragmentation.SupportFragment;

public class MineCheckingFragment extends SupportFragment implements View.OnClickListener {

    @BindView(R.id.tv_contact)
    TextView mTvContact;
    Unbinder unbinder;

    public static MineCheckingFragment newInstance(boolean mShowBack) {
        Bundle args = new Bundle();
        args.putBoolean("isShowBack", mShowBack);
        MineCheckingFragment fragment = new MineCheckingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_mine_checking, container, false);
        unbinder = ButterKnife.bind(this, v);
        Boolean mShowBack = getArguments().getBoolean("isShowBack");
        TitleBar titleBar = new TitleBar(getActivity(), v).setTitle("资质审核");
        if (mShowBack) {
            // Uses the title bar's own back handling, and no events are posted from here.
            titleBar.back();
        } else {
            titleBar.hideBack();
            titleBar.tv_title.setPadding(DensityUtil.dip2px(getActivity(), 14), 0, 0, 0);
            // The settings entry appears only when there is no back button.
            titleBar.showRight("设置", R.mipmap.set_uncertified, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            });
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    void initView() {
        mTvContact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact://联系客服
                // The number comes from the phone string resource, so changing the dialed number
                // needs no code change.
                PhoneUtil.call(getActivity(), getString(R.string.phone));
                break;
        }
    }


}
