/*
 * Binds MineLabourFragment to its inflated layout: the constructor looks up all fourteen views the
 * fragment marks with @BindView and stores each in its field, and unbind sets the same fourteen
 * fields back to null. ButterKnife.bind in the fragment builds this object, and the fragment keeps
 * it as its Unbinder. The lookups run in a different order from the fields in the fragment, which
 * has no effect since each lookup stands alone.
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

public class MineLabourFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that null is how a repeated unbind is detected.
     */
    private MineLabourFragment target;

    @UiThread
    public MineLabourFragment_ViewBinding(MineLabourFragment target, View source) {
        this.target = target;

        target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
        target.mine_detail_labour = Utils.findRequiredViewAsType(source, R.id.mine_detail_labour, "field 'mine_detail_labour'", LinearLayout.class);
        target.ll_mine_attention = Utils.findRequiredViewAsType(source, R.id.ll_mine_attention, "field 'll_mine_attention'", LinearLayout.class);
        target.ll_mine_send = Utils.findRequiredViewAsType(source, R.id.ll_mine_send, "field 'll_mine_send'", LinearLayout.class);
        target.ll_mine_draft = Utils.findRequiredViewAsType(source, R.id.ll_mine_draft, "field 'll_mine_draft'", LinearLayout.class);
        target.ll_advisory_msg = Utils.findRequiredViewAsType(source, R.id.ll_advisory_msg, "field 'll_advisory_msg'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.tv_draft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'tv_draft'", TextView.class);
        target.tv_factory = Utils.findRequiredViewAsType(source, R.id.tv_factory, "field 'tv_factory'", TextView.class);
        target.tv_consultation = Utils.findRequiredViewAsType(source, R.id.tv_consultation, "field 'tv_consultation'", TextView.class);
        target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLabourFragment target = this.target;
        // Second and later calls fail here since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field lets the old views be collected while the fragment object lives on.
        target.tv_add = null;
        target.mine_detail_labour = null;
        target.ll_mine_attention = null;
        target.ll_mine_send = null;
        target.ll_mine_draft = null;
        target.ll_advisory_msg = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_level = null;
        target.tv_draft = null;
        target.tv_factory = null;
        target.tv_consultation = null;
        target.ll_setting = null;
    }
}
