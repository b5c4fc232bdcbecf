/*
 * Connects the view fields of RegisterActivity to views looked up by id, and clears them again.
 * The one-argument constructor searches the window's decor view, so it must run after the layout
 * has been set. Each lookup is required and typed, so a missing id or a view of the wrong class
 * makes binding throw. unbind sets the target reference and every field to null, and a second call
 * throws.
 */
package com.dravetix.yizhiniu.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.ClearEditText;
import com.dravetix.yizhiniu.widget.EncryptionEditText;
import com.dravetix.yizhiniu.widget.VerificationCodeInput;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root of the whole window, so the views from setContentView are found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'verificationCodeInput'", VerificationCodeInput.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EncryptionEditText.class);
    target.bt_register = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'bt_register'", Button.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.tv_yisi = Utils.findRequiredViewAsType(source, R.id.tv_yisi, "field 'tv_yisi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared on the first call, so this check makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.iv_back = null;
    target.etAccount = null;
    target.verificationCodeInput = null;
    target.tv_getCode = null;
    target.tv_hint = null;
    target.et_password = null;
    target.bt_register = null;
    target.tv_xieyi = null;
    target.tv_yisi = null;
  }
}
