/*
 * Binds and releases FindSoftFragment's two view fields. The constructor looks them up in the
 * inflated tree, and unbind sets them back to null.
 */
package com.dravetix.yizhiniu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class FindSoftFragment_ViewBinding implements Unbinder {
  private FindSoftFragment target;

  @UiThread
  public FindSoftFragment_ViewBinding(FindSoftFragment target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from source, and the quoted text names the
    // field in the message.
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSoftFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_web = null;
    target.view = null;
  }
}
