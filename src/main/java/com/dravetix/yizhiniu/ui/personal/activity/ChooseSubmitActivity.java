/*
 * Hosts a fragment inside the shared frame layout and closes itself when a FinishEvent is
 * delivered through EventBus. That event lets other code end this screen without a reference to
 * it.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.personal.fragment.MineNotSubmitFragment;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:  选择提交界面
 */

public class ChooseSubmitActivity extends BaseActivity {

    @BindView(R.id.view_title_bar)
    View view_title_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_frame);
        initImmersionBar();
        ImmersionBar.setTitleBar(activity, view_title_bar);
        // Reuses a fragment already attached, for example after the activity is recreated, so a
        // second copy is not loaded into the container.
        MineNotSubmitFragment mineNotSubmitFragment = findFragment(MineNotSubmitFragment.class);
        if (mineNotSubmitFragment == null) {
            loadRootFragment(R.id.fl_container, MineNotSubmitFragment.newInstance(true), false, false);
        }
    }

    /**
     * 关闭事件
     */
    public static class FinishEvent {
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishEvent event) {
        finish();
    }
}
