/*
 * Connects MineAgentFragment to its layout: the constructor looks up the five views by id and
 * stores them in the fragment's fields, and unbind nulls those fields again.
 * findRequiredViewAsType throws when an id is absent or the view has another type, so the layout
 * and the field types must match.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.itemremove.ItemRemoveRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineAgentFragment_ViewBinding implements Unbinder {

    private MineAgentFragment target;

    @UiThread
    public MineAgentFragment_ViewBinding(MineAgentFragment target, View source) {
        this.target = target;

        target.item_remove_recycle_view = Utils.findRequiredViewAsType(source, R.id.item_remove_recycle_view, "field 'item_remove_recycle_view'", ItemRemoveRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.root_layer = Utils.findRequiredViewAsType(source, R.id.root_layer, "field 'root_layer'", FrameLayout.class);
        target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAgentFragment target = this.target;
        // target is nulled before the fields, so a second unbind fails at once instead of quietly
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_remove_recycle_view = null;
        target.refreshLayout = null;
        target.root_layer = null;
        target.img_state = null;
        target.tv_state = null;
    }
}
