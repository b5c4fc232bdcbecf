/*
 * Signs a user in with a phone number and a 4-digit SMS code. The get-code button sends LOGINCODE
 * after a length check, and on success a 60-second countdown keeps it disabled. The login button
 * sends LOGIN with the code that the input's listener keeps in the code field. Both replies arrive
 * in Success and are told apart by interfaceResult; on LOGIN the token and phone are saved, the
 * app's HTTP setup runs again, and the screen finishes. Any failure only shows the server's
 * message.
 */
package com.dravetix.yizhiniu.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.utils.ToastUtils;
import com.dravetix.base.tools.AppUtils;
import com.dravetix.yizhiniu.MyApplication;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.common.Constant;
import com.dravetix.yizhiniu.ui.login.bean.LoginBean;
import com.dravetix.yizhiniu.widget.ClearEditText;
import com.dravetix.yizhiniu.widget.VerificationCodeInput;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by phone and SMS code. On success the token is stored and the screen closes, back to
 * where the user was; new users go on to RegisterActivity.
 */
public class LoginCodeActivity extends BaseActivity {

    ClearEditText etAccount;
    TextView tv_getCode;
    TextView tv_hint;
    /**
     * Latest text of the code input, kept by onEdit; it stays "" until the user types, so the
     * 4-length check fails.
     */
    String code = "";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        etAccount = findViewById(R.id.et_account);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_hint = findViewById(R.id.tv_hint);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        ((VerificationCodeInput) findViewById(R.id.verificationCodeInput)).setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override public void onEdit(String strcode) {
                code = strcode;
                // The hint shows only while the code input is empty.
                tv_hint.setVisibility(TextUtils.isEmpty(strcode) ? View.VISIBLE : View.GONE);
            }
        });
        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the length is checked: "1380013800" (10 characters) is refused, but any 11
                // or more characters pass, digits or not.
                if (etAccount.getText().toString().length() < 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                } else {
                    sendLoginCodeMessage();
                }
            }
        });
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    ToastUtils.showToast(activity, "请输入手机号码");
                } else if (code.length() != 4) {
                    ToastUtils.showToast(activity, "请输入4位验证码");
                } else {
                    submitCodeLogin();
                }
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick updates the button after the activity is gone.
        timer.cancel();
    }

    /**
     * Counts down 60 s in 1 s steps; onTick disables the button and onFinish enables it again.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override public void onTick(long millisUntilFinished) {
            tv_getCode.setEnabled(false);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.color_bfbfbf));
            // The division truncates: a tick with 59400 ms left shows "59S".
            tv_getCode.setText((millisUntilFinished / 1000) + "S");
        }

        @Override public void onFinish() {
            tv_getCode.setEnabled(true);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.app_main_color));
            tv_getCode.setText("获取验证码");
        }
    };

    @Override public <T extends BaseBean> void Success(String interfaceResult, T bean) {
        if (TextUtils.equals(interfaceResult, Constant.RequestUrl.LOGINCODE)) {
            ToastUtils.showToast(activity, "短信验证码已发送");
            // Starts only after the server accepts, so a failed send leaves the button enabled for
            // a retry.
            timer.start();
        }
        if (TextUtils.equals(interfaceResult, Constant.RequestUrl.LOGIN)) {
            LoginBean.LoginEntity loginEntity = bean.getData();
            spUtil.setValue("token", loginEntity.getToken());
            spUtil.setValue("num_phone", loginEntity.getPhone());
            // Runs after the token is written, so anything initHttp reads from storage sees the
            // new value.
            MyApplication.getInstance().initHttp();
            ToastUtils.showToast(activity, "登录成功");
            finish();
        }
    }

    @Override public void Error(int req_code, String message, String raw, Object... args) {
        ToastUtils.showToast(activity, message);
    }

    public void sendLoginCodeMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", etAccount.getText().toString());
        new HttpBuilder(activity, Constant.RequestUrl.LOGINCODE).params(params)
                .tag(this)
                .callback(this)
                .request(0, BaseBean.class);
    }

    /**
     * Sends the phone, the code and device identifiers; the reply is parsed as LoginBean, whose
     * token and phone Success stores.
     */
    public void submitCodeLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", etAccount.getText().toString());
        params.put("msgCode", code);
        params.put("deviceNum", JPushInterface.getRegistrationID(activity));
        params.put("deviceUUID", AppUtils.getDeviceId(activity));
        params.put("client", "app");
        params.put("loginType", "1");
        params.put("appClient", "CattleMember");
        new HttpBuilder(activity, Constant.RequestUrl.LOGIN).params(params)
                .tag(this)
                .callback(this)
                .request(1, LoginBean.class);
    }
}
