/*
 * Assigns LabelManageActivity's title bar and flexbox fields from its layout, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so it needs the layout
 * already set. Each lookup fails at once, naming the field, if the view is missing or of another
 * type, and a second unbind throws.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;
import com.google.android.flexbox.FlexboxLayout;

public class LabelManageActivity_ViewBinding implements Unbinder {
  private LabelManageActivity target;

  @UiThread
  public LabelManageActivity_ViewBinding(LabelManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelManageActivity_ViewBinding(LabelManageActivity target, View source) {
    this.target = target;

    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxlayout, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bar = null;
    target.flexboxLayout = null;
  }
}
