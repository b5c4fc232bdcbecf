/*
 * Connects IntermediarySubmitActivity's annotated view fields to the views in its layout and later
 * releases them. The one-argument constructor searches the activity window's decor view, so it
 * must run after the layout is set. Each field is looked up by id and cast to its declared type,
 * and a missing view fails at once with a message naming the field. unbind nulls every field and
 * drops the target, so each binding can be unbound only once.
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

public class IntermediarySubmitActivity_ViewBinding implements Unbinder {
  private IntermediarySubmitActivity target;

  @UiThread
  public IntermediarySubmitActivity_ViewBinding(IntermediarySubmitActivity target) {
    // Delegates to the two-argument form, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntermediarySubmitActivity_ViewBinding(IntermediarySubmitActivity target, View source) {
    this.target = target;

    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.iv_face_complete = Utils.findRequiredViewAsType(source, R.id.iv_face_complete, "field 'iv_face_complete'", ImageView.class);
    target.tv_face_resub = Utils.findRequiredViewAsType(source, R.id.tv_face_resub, "field 'tv_face_resub'", TextView.class);
    target.iv_positive = Utils.findRequiredViewAsType(source, R.id.iv_positive, "field 'iv_positive'", ImageView.class);
    target.iv_positive_complete = Utils.findRequiredViewAsType(source, R.id.iv_positive_complete, "field 'iv_positive_complete'", ImageView.class);
    target.tv_positive_resub = Utils.findRequiredViewAsType(source, R.id.tv_positive_resub, "field 'tv_positive_resub'", TextView.class);
    target.iv_face_bg = Utils.findRequiredViewAsType(source, R.id.iv_face_bg, "field 'iv_face_bg'", ImageView.class);
    target.iv_positive_bg = Utils.findRequiredViewAsType(source, R.id.iv_positive_bg, "field 'iv_positive_bg'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.rl_city = Utils.findRequiredViewAsType(source, R.id.rl_city, "field 'rl_city'", RelativeLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntermediarySubmitActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these fields, because they are all null.
    target.rl_title_bar = null;
    target.iv_face = null;
    target.iv_face_complete = null;
    target.tv_face_resub = null;
    target.iv_positive = null;
    target.iv_positive_complete = null;
    target.tv_positive_resub = null;
    target.iv_face_bg = null;
    target.iv_positive_bg = null;
    target.tv_submit = null;
    target.rl_city = null;
    target.tv_city = null;
  }
}
