/*
 * Connects MineIntermediaryFragment to its layout: the constructor looks up each of the nine views
 * the fragment declares with @BindView and assigns it to the matching field, and unbind clears
 * those same fields. ButterKnife.bind in the fragment creates this object and hands it back as the
 * Unbinder.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class MineIntermediaryFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which marks the bindings as
     * cleared.
     */
    private MineIntermediaryFragment target;

    @UiThread
    public MineIntermediaryFragment_ViewBinding(MineIntermediaryFragment target, View source) {
        this.target = target;

        target.ll_intermediary_attention = Utils.findRequiredViewAsType(source, R.id.ll_intermediary_attention, "field 'll_intermediary_attention'", LinearLayout.class);
        target.ll_intermediary_send = Utils.findRequiredViewAsType(source, R.id.ll_intermediary_send, "field 'll_intermediary_send'", LinearLayout.class);
        target.mine_detail_intermediary = Utils.findRequiredViewAsType(source, R.id.mine_detail_intermediary, "field 'mine_detail_intermediary'", LinearLayout.class);
        target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.ll_mine_advisory = Utils.findRequiredViewAsType(source, R.id.ll_mine_advisory, "field 'll_mine_advisory'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineIntermediaryFragment target = this.target;
        // A second unbind call throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree.
        target.ll_intermediary_attention = null;
        target.ll_intermediary_send = null;
        target.mine_detail_intermediary = null;
        target.ll_setting = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_level = null;
        target.ll_mine_advisory = null;
    }
}
