/*
 * Binds the five view fields of MineFactoryFragment when ButterKnife.bind runs in onCreateView,
 * and releases them in unbind. The constructor finds each id in the inflated view and casts it to
 * the field's type, failing if any view is missing. unbind nulls the fields and the stored target,
 * so a second call throws IllegalStateException.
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

public class MineFactoryFragment_ViewBinding implements Unbinder {
  private MineFactoryFragment target;

  @UiThread
  public MineFactoryFragment_ViewBinding(MineFactoryFragment target, View source) {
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
    MineFactoryFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_remove_recycle_view = null;
    target.refreshLayout = null;
    target.root_layer = null;
    target.img_state = null;
    target.tv_state = null;
  }
}
