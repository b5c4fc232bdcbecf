/*
 * Looks up AdvisoryMsgActivity's six @BindView fields under one root view and nulls them again on
 * unbind. The one-argument constructor roots the lookups at the window's decor view, so the
 * content view must be set first. Each typed lookup fails with the quoted field name if the id is
 * missing or the view is not of the stated class; for example, item_remove_recycle_view must be an
 * ItemRemoveRecyclerView.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.itemremove.ItemRemoveRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AdvisoryMsgActivity_ViewBinding implements Unbinder {
    private AdvisoryMsgActivity target;

    @UiThread
    public AdvisoryMsgActivity_ViewBinding(AdvisoryMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvisoryMsgActivity_ViewBinding(AdvisoryMsgActivity target, View source) {
        this.target = target;

        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        target.item_remove_recycle_view = Utils.findRequiredViewAsType(source, R.id.item_remove_recycle_view, "field 'item_remove_recycle_view'", ItemRemoveRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.root_layer = Utils.findRequiredViewAsType(source, R.id.root_layer, "field 'root_layer'", FrameLayout.class);
        target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
        // The activity's state methods use root_layer, img_state and tv_state together, so all
        // three must be present in the layout.
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvisoryMsgActivity target = this.target;
        // Only one unbind is allowed: target is null after the first call, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_title_bar = null;
        target.item_remove_recycle_view = null;
        target.refreshLayout = null;
        target.root_layer = null;
        target.img_state = null;
        target.tv_state = null;
    }
}
