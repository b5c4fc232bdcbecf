/*
 * Drives the phone registration screen: the user enters an 11-character phone number, requests an
 * SMS code, types a 4-character code and a password of at least 6 characters, then submits. Two
 * listeners apply the same rule for enabling the register button and share the `code` field. This
 * activity watches the phone and password fields, and a separate listener watches the code input.
 * Both network replies arrive in Success, which tells them apart by interface name. A code reply
 * starts a 60-second countdown on the get-code button, and a register reply stores the returned
 * token, rebuilds the HTTP parameters and opens the main screen.
 */
package com.dravetix.yizhiniu.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.utils.ToastUtils;
import com.dravetix.base.tools.AppUtils;
import com.dravetix.yizhiniu.MainActivity;
import com.dravetix.yizhiniu.MyApplication;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.WebViewActivity;
import com.dravetix.yizhiniu.ui.login.bean.LoginBean;
import com.dravetix.yizhiniu.widget.ClearEditText;
import com.dravetix.yizhiniu.widget.EncryptionEditText;
import com.dravetix.yizhiniu.widget.VerificationCodeInput;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own TextWatcher, so a single afterTextChanged serves both the phone and
 * password fields.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(value = R.id.top_view) View view;
    @BindView(value = R.id.iv_back) ImageView iv_back;
    @BindView(value = R.id.et_account) ClearEditText etAccount;
    @BindView(value = R.id.verificationCodeInput) VerificationCodeInput verificationCodeInput;
    @BindView(value = R.id.tv_getCode) TextView tv_getCode;
    @BindView(value = R.id.tv_hint) TextView tv_hint;
    @BindView(value = R.id.et_password) EncryptionEditText et_password;
    @BindView(value = R.id.bt_register) Button bt_register;
    @BindView(value = R.id.tv_xieyi) TextView tv_xieyi;
    @BindView(value = R.id.tv_yisi) TextView tv_yisi;

    /**
     * Latest text from the code input; it starts empty so the length-4 test fails until the user
     * types a code.
     */
    String code = "";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        initView();
    }

    private void initView() {
        // Only these two fields use this watcher; the code input reports through its own listener
        // below, which repeats the enable check.
        etAccount.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override public void onEdit(String strcode) {
                // Stored before the check below because the check reads the field, and
                // afterTextChanged later reads the same field.
                code = strcode;
                if (TextUtils.isEmpty(strcode)) {
                    tv_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                }

                // Same rule as afterTextChanged, so keep the two in step: phone "13800000000"
                // (11), password "abc123" (6) and code "1234" enable the button, while a
                // 5-character password keeps it disabled.
                if (etAccount.getText().toString().length() == 11
                        && et_password.getText().toString().length() >= 6
                        && code.length() == 4) {
                    bt_register.setEnabled(true);
                } else {
                    bt_register.setEnabled(false);
                }
            }
        });
        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Empty or shorter-than-11 input is rejected with a toast before any request is
                // sent.
                if (TextUtils.isEmpty(etAccount.getText().toString())
                        || etAccount.getText().toString().length() < 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                } else {
                    sendLoginCodeMessage();
                }
            }
        });

        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The button is enabled only while the rule above holds, so commitRegister reads
                // fields that passed it.
                commitRegister();
            }
        });

        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://app.example//bulls/agreement.html");
                activity.startActivity(intent);
            }
        });

        tv_yisi.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://app.example//bulls/PrivacyPolicy.html");
                activity.startActivity(intent);
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks update the button after the screen is destroyed.
        timer.cancel();
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        if (etAccount.getText().toString().length() == 11
                && et_password.getText().toString().length() >= 6
                && code.length() == 4) {
            bt_register.setEnabled(true);
        } else {
            bt_register.setEnabled(false);
        }
    }

    /**
     * Runs 60000 ms with 1000 ms ticks and shows whole seconds left, e.g. 42500 ms gives "42S". It
     * is started only from Success, disables the button while running, and onFinish restores the
     * button's colour, text and clickability.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override public void onTick(long millisUntilFinished) {
            tv_getCode.setEnabled(false);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.color_bfbfbf));
            tv_getCode.setText((millisUntilFinished / 1000) + "S");
        }

        @Override public void onFinish() {
            tv_getCode.setEnabled(true);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.app_main_color));
            tv_getCode.setText("获取验证码");
        }
    };

    //请求成功回调
    @Override public <T extends BaseBean> void Success(String interfaceResult, T bean) {
        // Both requests use this activity as callback, so the interface name is the only way to
        // tell the replies apart.
        if (TextUtils.equals(interfaceResult, "jwt/registerCode")) {
            ToastUtils.showToast(activity, "短信验证码已发送");
            // The countdown starts only after the send is confirmed, so a failed request leaves
            // the button clickable.
            timer.start();
        }
        if (TextUtils.equals(interfaceResult, "jwt/register")) {
            ToastUtils.showToast(activity, "注册成功");
            // The data is a LoginEntity because commitRegister requests LoginBean.
            LoginBean.LoginEntity loginEntity = bean.getData();
            // The token is saved first and initHttp runs after it; keep this order if the HTTP
            // setup reads the saved token.
            spUtil.setValue("token", loginEntity.getToken());
            MyApplication.getInstance().initHttp();  //初始化http请求参数 Token
            Intent intent = new Intent(activity, MainActivity.class);
            // With CLEAR_TOP, any activities above an existing MainActivity in the task are
            // removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
    
    //网络请求--获取注册短信验证码
    public void sendLoginCodeMessage() {
        // Only the phone number is sent; the reply is parsed as a plain BaseBean with action 0.
        Map<String, String> params = new HashMap<>();
        params.put("phone", etAccount.getText().toString());
        new HttpBuilder(activity, "jwt/registerCode").params(params)
                .tag(this)
                .callback(this)
                .request(0, BaseBean.class);
    }

    /**
     * Sends the phone number, code and password together with the push registration id, the device
     * id and fixed client values. The reply is parsed as a LoginBean with action 1, which Success
     * reads as a LoginEntity.
     */
    public void commitRegister() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", etAccount.getText().toString());
        params.put("msgCode", code);
        params.put("password", et_password.getText().toString());
        params.put("deviceNum", JPushInterface.getRegistrationID(activity));
        params.put("deviceUUID", AppUtils.getDeviceId(activity));
        params.put("client", "app");
        params.put("loginType", "2");
        params.put("appClient", "CattleMember");
        new HttpBuilder(activity, "jwt/register").params(params)
                .tag(this)
                .callback(this)
                .request(1, LoginBean.class);
    }
}
