/*
 * Binds six views of a MineDraftActivity by id: title bar, swipe-to-delete list, refresh layout
 * and the three overlay views used for empty and error states. It fills the activity's fields when
 * constructed, and unbind() nulls them and releases the activity. A second unbind() throws.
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

public class MineDraftActivity_ViewBinding implements Unbinder
{
    /**
     * Set from construction until unbind(); null afterwards marks the bindings as cleared.
     */
    private MineDraftActivity target;

    @UiThread
    public MineDraftActivity_ViewBinding(MineDraftActivity target)
    {
        // Searches from the window's decor view, so any view in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineDraftActivity_ViewBinding(MineDraftActivity target, View source)
    {
        this.target = target;

        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        // The list is cast to ItemRemoveRecyclerView; a view of another class under this id throws
        // instead of binding.
        target.item_remove_recycle_view = Utils.findRequiredViewAsType(source, R.id.item_remove_recycle_view, "field 'item_remove_recycle_view'", ItemRemoveRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The three overlay views must all exist in the layout, because each lookup here is
        // required.
        target.root_layer = Utils.findRequiredViewAsType(source, R.id.root_layer, "field 'root_layer'", FrameLayout.class);
        target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is read into a local before this.target is cleared, so the fields can still
        // be nulled.
        MineDraftActivity target = this.target;
        if (target == null)
        {
            // Thrown on the second unbind(), since the first one set this.target to null.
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
