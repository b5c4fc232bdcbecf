/*
 * Shows the screen for a refused qualification, which has two actions: start a new submission from
 * the role choice, or phone the service line. The showBack argument picks the title bar. With it,
 * the bar has a back arrow. Without it, the bar has a settings entry on the right instead.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.base.tools.DensityUtil;
import com.dravetix.base.tools.PhoneUtil;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.activity.ChooseSubmitActivity;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Screen shown when the qualification was refused (isAuthenticate "4"): submit again through the
 * role choice, or call the service line. It takes the same showBack argument as
 * MineCheckingFragment.
 */
public class MineSubmitFailFragment extends SupportFragment {

    /**
     * Only showBack goes into the arguments Bundle, which the framework keeps if it recreates the
     * fragment.
     */
    public static MineSubmitFailFragment newInstance(String isAuthenticate, boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("isShowBack", showBack);
        MineSubmitFailFragment fragment = new MineSubmitFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_mine_submit_fail, container, false);
        TitleBar titleBar = new TitleBar(getActivity(), v).setTitle("资质审核");
        // This reads arguments that exist only when the fragment was made through newInstance.
        if (getArguments().getBoolean("isShowBack")) {
            titleBar.back();
        } else {
            titleBar.hideBack();
            // Fourteen dp, turned into pixels for this screen, keeps the title off the left edge
            // once the back arrow is gone.
            titleBar.tv_title.setPadding(DensityUtil.dip2px(getActivity(), 14), 0, 0, 0);
            titleBar.showRight("设置", R.mipmap.set_uncertified, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            });
        }
        // Starting the role choice does not close this screen, so it stays underneath while the
        // user submits again.
        v.findViewById(R.id.tv_resubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ChooseSubmitActivity.class));
            }
        });
        v.findViewById(R.id.tv_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the phone string resource.
                PhoneUtil.call(getActivity(), getString(R.string.phone));
            }
        });
        return v;
    }
}
