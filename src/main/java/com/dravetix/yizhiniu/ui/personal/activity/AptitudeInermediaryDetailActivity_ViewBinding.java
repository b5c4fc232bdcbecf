/*
 * Connects AptitudeInermediaryDetailActivity's @BindView fields to views in its window. The
 * one-argument constructor uses the decor view as the search root. The two-argument constructor
 * looks up each id and casts the view to the field's type. unbind clears the fields so the
 * activity stops holding its views.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class AptitudeInermediaryDetailActivity_ViewBinding implements Unbinder {
  private AptitudeInermediaryDetailActivity target;

  @UiThread
  public AptitudeInermediaryDetailActivity_ViewBinding(
      AptitudeInermediaryDetailActivity target) {
    // Searching from the decor view covers the whole window, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AptitudeInermediaryDetailActivity_ViewBinding(
      AptitudeInermediaryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, so every
    // id here must exist in activity_aptityde_intermediary_detail.
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_idNum = Utils.findRequiredViewAsType(source, R.id.tv_idNum, "field 'tv_idNum'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AptitudeInermediaryDetailActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bar = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_idNum = null;
    target.tv_contact = null;
  }
}
