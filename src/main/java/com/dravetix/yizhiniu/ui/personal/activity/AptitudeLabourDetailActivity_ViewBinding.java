/*
 * Connects AptitudeLabourDetailActivity's eight @BindView fields to views found by id, casting
 * each to its declared type. unbind later sets every field back to null. The bindings must be
 * cleared once, after the activity no longer uses the views.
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

public class AptitudeLabourDetailActivity_ViewBinding implements Unbinder {
  private AptitudeLabourDetailActivity target;

  @UiThread
  public AptitudeLabourDetailActivity_ViewBinding(AptitudeLabourDetailActivity target) {
    // Delegates with the window's decor view as the root, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AptitudeLabourDetailActivity_ViewBinding(AptitudeLabourDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from activity_aptityde_detail or the view has the
    // wrong class, so every id the activity annotates must exist there.
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name_labour = Utils.findRequiredViewAsType(source, R.id.tv_name_labour, "field 'tv_name_labour'", TextView.class);
    target.tv_idNum_labour = Utils.findRequiredViewAsType(source, R.id.tv_idNum_labour, "field 'tv_idNum_labour'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_contact_labour = Utils.findRequiredViewAsType(source, R.id.tv_contact_labour, "field 'tv_contact_labour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AptitudeLabourDetailActivity target = this.target;
    // Guards against a second unbind; the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that touches them must run only
    // while the bindings are in place.
    target.rl_title_bar = null;
    target.iv_logo = null;
    target.tv_name_labour = null;
    target.tv_idNum_labour = null;
    target.tv_company_name = null;
    target.tv_register = null;
    target.tv_phone = null;
    target.tv_contact_labour = null;
  }
}
