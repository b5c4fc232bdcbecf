/*
 * Binds the three @BindView fields of MineNotSubmitFragment to views in its layout and clears them
 * again in unbind.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class MineNotSubmitFragment_ViewBinding implements Unbinder {
    private MineNotSubmitFragment target;

    @UiThread
    public MineNotSubmitFragment_ViewBinding(MineNotSubmitFragment target, View source) {
        this.target = target;

        // The quoted texts use the Java field names, mTvLabor and mTvIntermediary, not the view
        // ids, since they only name the field in the IllegalStateException thrown for a missing or
        // mistyped view.
        target.mTvLabor = Utils.findRequiredViewAsType(source, R.id.tv_labor, "field 'mTvLabor'", TextView.class);
        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        target.mTvIntermediary = Utils.findRequiredViewAsType(source, R.id.tv_intermediary, "field 'mTvIntermediary'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineNotSubmitFragment target = this.target;
        // Throws on a repeated call because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLabor = null;
        target.rl_title_bar = null;
        target.mTvIntermediary = null;
    }
}
