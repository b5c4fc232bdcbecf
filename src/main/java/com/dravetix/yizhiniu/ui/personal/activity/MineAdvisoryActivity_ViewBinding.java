/*
 * Binds six views of a MineAdvisoryActivity, from title bar to list, refresh layout and state
 * overlay, into its fields, and clears them again through Butterknife's Unbinder contract. One
 * constructor looks up each view by id under a source view and casts it. unbind() releases the
 * activity and nulls every field it set.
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

public class MineAdvisoryActivity_ViewBinding implements Unbinder
{
    /**
     * Held only between construction and unbind(). It is set to null there, so that a second
     * unbind() can be detected.
     */
    private MineAdvisoryActivity target;

    @UiThread
    public MineAdvisoryActivity_ViewBinding(MineAdvisoryActivity target)
    {
        // With no source given, the window's decor view is used, so ids are searched across the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAdvisoryActivity_ViewBinding(MineAdvisoryActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class; the quoted text names the field in that error.
        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        target.item_remove_recycle_view = Utils.findRequiredViewAsType(source, R.id.item_remove_recycle_view, "field 'item_remove_recycle_view'", ItemRemoveRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.root_layer = Utils.findRequiredViewAsType(source, R.id.root_layer, "field 'root_layer'", FrameLayout.class);
        target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is copied to a local first because this.target is cleared before the fields
        // are nulled.
        MineAdvisoryActivity target = this.target;
        if (target == null)
        {
            // A second unbind() ends here, since the first one left this.target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_title_bar = null;
        target.item_remove_recycle_view = null;
        target.refreshLayout = null;
        target.root_layer = null;
        target.img_state = null;
        target.tv_state = null;
    }
}
