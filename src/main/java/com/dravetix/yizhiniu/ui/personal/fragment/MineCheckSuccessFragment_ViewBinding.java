/*
 * Binds MineCheckSuccessFragment's tv_contact view into mTvContact and clears it on unbind. A
 * missing or wrongly typed view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class MineCheckSuccessFragment_ViewBinding implements Unbinder {

    private MineCheckSuccessFragment target;

    @UiThread
    public MineCheckSuccessFragment_ViewBinding(MineCheckSuccessFragment target, View source) {
        this.target = target;

        target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCheckSuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContact = null;
    }
}
