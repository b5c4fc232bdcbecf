/*
 * Finds the change-password screen's views in a root view and stores them in the activity's
 * fields, and clears those fields again. The constructor looks up each id. ButterKnife's Utils
 * throws if a view is missing or, for typed lookups, is of the wrong class, so a layout without
 * one of these ids fails at bind time. unbind() nulls every field and the target reference, which
 * lets it run only once.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.ClearEditText;
import com.dravetix.yizhiniu.widget.EncryptionEditText;
import com.dravetix.yizhiniu.widget.VerificationCodeInput;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(). Null afterwards marks the bindings as already
   * cleared.
   */
  private ChangePassWordActivity target;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check is made for this field.
    target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'verificationCodeInput'", VerificationCodeInput.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EncryptionEditText.class);
    target.bt_register = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'bt_register'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A second unbind() call reaches this line with a null target and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.etAccount = null;
    target.verificationCodeInput = null;
    target.tv_getCode = null;
    target.tv_hint = null;
    target.et_password = null;
    target.bt_register = null;
  }
}
