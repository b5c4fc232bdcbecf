/*
 * Binds the single title-bar view of the submit-choice screen and clears it on unbind. A missing
 * id makes ButterKnife throw during construction.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class ChooseSubmitActivity_ViewBinding implements Unbinder {
  private ChooseSubmitActivity target;

  @UiThread
  public ChooseSubmitActivity_ViewBinding(ChooseSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSubmitActivity_ViewBinding(ChooseSubmitActivity target, View source) {
    this.target = target;

    // An untyped lookup, so any view class is accepted for this id.
    target.view_title_bar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'view_title_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_title_bar = null;
  }
}
