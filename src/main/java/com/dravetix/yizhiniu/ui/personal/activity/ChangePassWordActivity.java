/*
 * Resets a password using an SMS code. The screen has a phone field, a new-password field and a
 * four-digit code input. A text watcher on both fields and the code listener share one rule: the
 * submit button is enabled only for an 11-character phone, a password of at least 6 characters and
 * a 4-character code. Tapping the get-code button posts the phone to jwt/findPasswordCode with the
 * activity as callback; its Success shows a toast and starts a 60-second countdown on the button.
 * Submitting posts phone, code and password to jwt/findPassword, and on success the session is
 * logged out and the app restarts at the main screen with the login screen on top.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dgw.retrofit.utils.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.MainActivity;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.dravetix.yizhiniu.ui.login.cookie.LoginCookie;
import com.dravetix.yizhiniu.widget.ClearEditText;
import com.dravetix.yizhiniu.widget.EncryptionEditText;
import com.dravetix.yizhiniu.widget.VerificationCodeInput;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangePassWordActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.et_password)
    EncryptionEditText et_password;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.bt_register)
    Button bt_register;
    @BindView(R.id.top_view)
    View view;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Holds the latest text from the code input. It stays empty until the user types, so the
     * submit rule fails until the listener has stored four characters.
     */
    String code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        new TitleBar(this).setTitle("修改密码").back();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        initView();
    }



    private void initView() {
        etAccount.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onEdit(String str) {
                // Stored before the check because afterTextChanged also reads code when the phone
                // or password changes later.
                code = str;
                // The hint is visible only while the code input is empty.
                if (TextUtils.isEmpty(str)){
                    tv_hint.setVisibility(View.VISIBLE);
                }else {
                    tv_hint.setVisibility(View.GONE);
                }
                // Example: an 11-character phone, a 6-character password and code "1234" enable
                // the button; a 5-character password or a 3-digit code disables it.
                if (etAccount.getText().toString().length() == 11 && et_password.getText().toString().length() >= 6 && code.length() ==4)
                    bt_register.setEnabled(true);
                else
                    bt_register.setEnabled(false);
            }

        });
        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only length is checked here: input shorter than 11 characters is rejected, and
                // anything longer is sent to the server as typed.
                if (TextUtils.isEmpty(etAccount.getText().toString()) || etAccount.getText().toString().length() < 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                    return;
                }
                sendLoginCodeMessage();
            }
        });
        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               commitRegister();
            }
        });
    }


    /**
     * 60000 ms in total with 1000 ms ticks, so the label counts down in whole seconds; for
     * example, 42500 ms left shows "42S" after integer division.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick so a new code cannot be requested while the countdown runs.
            tv_getCode.setEnabled(false);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.color_bfbfbf));
            tv_getCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Once the 60 seconds end, the button is enabled again with the main colour and its
            // original label.
            tv_getCode.setEnabled(true);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.app_main_color));
            tv_getCode.setText("获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled on destroy so later ticks do not update the views of a finished activity.
        timer.cancel();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same rule as in the code listener, run after each edit of the phone or password
        // field.
        if (etAccount.getText().toString().length() == 11 && et_password.getText().toString().length() >= 6 && code.length() == 4)
            bt_register.setEnabled(true);
        else
            bt_register.setEnabled(false);
    }

    @Override
    public <T extends BaseBean> void Success(String url, T data) {
        // The activity receives callbacks only for requests that pass it as the callback, which in
        // this class is sendLoginCodeMessage; the url check limits the toast and timer to that
        // request.
        if (TextUtils.equals(url, "jwt/findPasswordCode")) {
            ToastUtils.showToast(activity, "短信验证码已发送");
            timer.start();
        }
    }

    @Override
    public void Error(int errorCode, String message, String detail, Object... args) {
        super.Error(errorCode, message, detail, args);
        // Shows the server message when the code request fails, since sendLoginCodeMessage sends
        // its errors here.
        ToastUtils.showToast(activity, message);
    }
    private void exitLogin() {
        // The logout result is ignored; cookies are cleared and navigation proceeds at once
        // without waiting for it.
        LoginCookie.logout(this, new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T data) {

            }

            @Override
            public void Error(int errorCode, String message, String detail, Object... args) {

            }
        });
        LoginCookie.clearCookie(activity);
        Intent login = new Intent(activity, LoginCodeActivity.class);
        Intent home = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with NEW_TASK removes activities above an existing MainActivity.
        // startActivities then places the login screen above it, so leaving login lands on the
        // main screen.
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivities(new Intent[]{home, login});
        EventBus.getDefault().post(new MainActivity.ToMainEvent(MainActivity.FIRST));
        finish();
    }

    /**
     * 发送验证码
     */
    public void sendLoginCodeMessage() {
        Map<String, String> params = new HashMap<>();
        // The phone as typed, already length-checked by the click handler.
        params.put("phone", etAccount.getText().toString());
        new HttpBuilder(activity, "jwt/findPasswordCode").params(params).tag(this).
                callback(this).request(0, BaseBean.class);
    }


    /**
     * 提交新密码
     */
    public void commitRegister() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", etAccount.getText().toString());
        // The four characters from the code input; the length is enforced only through the
        // button's enabled state.
        params.put("msgCode", code);
        params.put("password", et_password.getText().toString());
        new HttpBuilder(activity, "jwt/findPassword").params(params).tag(this).
                callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T data) {
                        ToastUtils.showToast(activity,"密码修改成功,请重新登录");
                        // The password has changed, so the session is ended and the user must sign
                        // in again.
                        exitLogin();
                    }

                    @Override
                    public void Error(int errorCode, String message, String detail, Object... args) {
                        ToastUtils.showToast(activity, message);
                    }
                }).request(1, BaseBean.class);
    }
}
