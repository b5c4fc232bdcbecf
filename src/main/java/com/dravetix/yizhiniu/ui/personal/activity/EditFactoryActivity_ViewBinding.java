/*
 * Binds the edit screen's input, limit label, counter and title bar to the activity and clears
 * them on unbind. Typed lookups throw if an id is missing or of another class, so a layout lacking
 * any of these fails at bind time.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class EditFactoryActivity_ViewBinding implements Unbinder {
  private EditFactoryActivity target;

  @UiThread
  public EditFactoryActivity_ViewBinding(EditFactoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFactoryActivity_ViewBinding(EditFactoryActivity target, View source) {
    this.target = target;

    target.et_value = Utils.findRequiredViewAsType(source, R.id.et_value, "field 'et_value'", EditText.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // An untyped lookup, since the title bar is held only as a View.
    target.view_title_bar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'view_title_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFactoryActivity target = this.target;
    // A repeated unbind throws here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_value = null;
    target.tv_limit = null;
    target.tv_num = null;
    target.view_title_bar = null;
  }
}
