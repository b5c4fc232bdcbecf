/*
 * Shows a fixed screen under a title bar and lets the user leave it. newInstance stores whether a
 * back button is wanted, onCreateView reads that flag and sets up the title bar, and
 * onActivityCreated hooks the contact view's click. Both the back button and the contact view post
 * a FactoryDetailActivity and an EnterpriseLookByOtherActivity RefreshZizhiTipEvent on the default
 * EventBus, then finish the host activity.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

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
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class MineCheckSuccessFragment extends SupportFragment implements View.OnClickListener {

    @BindView(R.id.tv_contact)
    TextView mTvContact;
    Unbinder unbinder;

    public static MineCheckSuccessFragment newInstance(boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("isShowBack", showBack);
        MineCheckSuccessFragment fragment = new MineCheckSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_mine_check_success, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Expects the arguments set by newInstance; without them, getArguments() returns null
        // here.
        Boolean mShowBack = getArguments().getBoolean("isShowBack");
        TitleBar titleBar = new TitleBar(getActivity(), v).setTitle("资质审核");
        if (mShowBack) {
            titleBar.back(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the same two events as the contact click, so both ways of leaving have
                    // the same effect.
                    EventBus.getDefault().post(new FactoryDetailActivity.RefreshZizhiTipEvent());
                    EventBus.getDefault().post(new EnterpriseLookByOtherActivity.RefreshZizhiTipEvent());
                    getActivity().finish();
                }
            });
        } else {
            titleBar.hideBack();
            // With no back button, the title gets a 14dp left inset, which dip2px converts to
            // pixels.
            titleBar.tv_title.setPadding(DensityUtil.dip2px(getActivity(), 14), 0, 0, 0);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is attached here, after onCreateView has bound mTvContact.
        initView();
    }

    void initView() {
        mTvContact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact:

                EventBus.getDefault().post(new FactoryDetailActivity.RefreshZizhiTipEvent());
                EventBus.getDefault().post(new EnterpriseLookByOtherActivity.RefreshZizhiTipEvent());
                getActivity().finish();
                break;
        }
    }

}
