/*
 * Binds the eighteen view fields of LabourSubmitActivity to views looked up by id, and sets them
 * back to null on unbind. Binding happens once, in the constructor, against either the window's
 * decor view or a given root view. Each lookup is required: a missing id or a view of another type
 * makes ButterKnife raise an exception naming the field. unbind may run once per binding, because
 * it nulls its target reference and refuses a second call.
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

/**
 * One instance serves one activity and holds it in target until unbind.
 */
public class LabourSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LabourSubmitActivity target;

  @UiThread
  public LabourSubmitActivity_ViewBinding(LabourSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabourSubmitActivity_ViewBinding(LabourSubmitActivity target, View source) {
    this.target = target;

    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.iv_face1 = Utils.findRequiredViewAsType(source, R.id.iv_face1, "field 'iv_face1'", ImageView.class);
    target.iv_face2 = Utils.findRequiredViewAsType(source, R.id.iv_face2, "field 'iv_face2'", ImageView.class);
    target.iv_positive1 = Utils.findRequiredViewAsType(source, R.id.iv_positive1, "field 'iv_positive1'", ImageView.class);
    target.iv_positive2 = Utils.findRequiredViewAsType(source, R.id.iv_positive2, "field 'iv_positive2'", ImageView.class);
    target.iv_face_bg1 = Utils.findRequiredViewAsType(source, R.id.iv_face_bg1, "field 'iv_face_bg1'", ImageView.class);
    target.iv_face_bg2 = Utils.findRequiredViewAsType(source, R.id.iv_face_bg2, "field 'iv_face_bg2'", ImageView.class);
    target.iv_positive_bg1 = Utils.findRequiredViewAsType(source, R.id.iv_positive_bg1, "field 'iv_positive_bg1'", ImageView.class);
    target.iv_positive_bg2 = Utils.findRequiredViewAsType(source, R.id.iv_positive_bg2, "field 'iv_positive_bg2'", ImageView.class);
    target.iv_face_complete = Utils.findRequiredViewAsType(source, R.id.iv_face_complete, "field 'iv_face_complete'", ImageView.class);
    target.tv_face_resub = Utils.findRequiredViewAsType(source, R.id.tv_face_resub, "field 'tv_face_resub'", TextView.class);
    target.iv_face_complete2 = Utils.findRequiredViewAsType(source, R.id.iv_face_complete2, "field 'iv_face_complete2'", ImageView.class);
    target.tv_face_resub2 = Utils.findRequiredViewAsType(source, R.id.tv_face_resub2, "field 'tv_face_resub2'", TextView.class);
    target.iv_positive_complete = Utils.findRequiredViewAsType(source, R.id.iv_positive_complete, "field 'iv_positive_complete'", ImageView.class);
    target.tv_positive_resub = Utils.findRequiredViewAsType(source, R.id.tv_positive_resub, "field 'tv_positive_resub'", TextView.class);
    target.iv_positive_complete2 = Utils.findRequiredViewAsType(source, R.id.iv_positive_complete2, "field 'iv_positive_complete2'", ImageView.class);
    target.tv_positive_resub2 = Utils.findRequiredViewAsType(source, R.id.tv_positive_resub2, "field 'tv_positive_resub2'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabourSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bar = null;
    target.iv_face1 = null;
    target.iv_face2 = null;
    target.iv_positive1 = null;
    target.iv_positive2 = null;
    target.iv_face_bg1 = null;
    target.iv_face_bg2 = null;
    target.iv_positive_bg1 = null;
    target.iv_positive_bg2 = null;
    target.iv_face_complete = null;
    target.tv_face_resub = null;
    target.iv_face_complete2 = null;
    target.tv_face_resub2 = null;
    target.iv_positive_complete = null;
    target.tv_positive_resub = null;
    target.iv_positive_complete2 = null;
    target.tv_positive_resub2 = null;
    target.tv_submit = null;
  }
}
