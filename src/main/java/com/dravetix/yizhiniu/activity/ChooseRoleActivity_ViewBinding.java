/*
 * Binds and clears ChooseRoleActivity's title-bar view: the constructor looks it up in the
 * window's decor view or in a given root, and unbind clears both the field and the target once.
 */
package com.dravetix.yizhiniu.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class ChooseRoleActivity_ViewBinding implements Unbinder {
  private ChooseRoleActivity target;

  @UiThread
  public ChooseRoleActivity_ViewBinding(ChooseRoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRoleActivity_ViewBinding(ChooseRoleActivity target, View source) {
    this.target = target;

    // Fails if the layout lacks view_title_bar, naming the field in the error message.
    target.view_title_bar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'view_title_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRoleActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title_bar = null;
  }
}
