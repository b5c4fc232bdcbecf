/*
 * Lets the user move the account to a new phone number in two server calls. First it requests a
 * code for the typed number. Then it submits that number with the code. A text watcher on the
 * number field and the code input's listener share the code field, and both enable the complete
 * button only when the number has 11 characters and the code has 4. Both requests name this
 * activity as callback. Success dispatches on the request path. A sent code starts a 60-second
 * countdown on the get-code text. A successful change stores the returned token and phone and
 * closes the screen.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.utils.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.login.bean.LoginBean;
import com.dravetix.yizhiniu.widget.ClearEditText;
import com.dravetix.yizhiniu.widget.VerificationCodeInput;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.tv_current_phone)
    TextView tv_current_phone;
    @BindView(R.id.et_account)
    ClearEditText et_account;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.bt_complete)
    Button bt_complete;
    /**
     * Last value reported by the code input, read by the number watcher and sent by
     * submitCodeLogin(). It starts empty, so the button stays disabled until a 4-character code
     * arrives.
     */
    String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
        initImmersionBar();
        ImmersionBar.setTitleBar(activity, rl_title_bar);

        new TitleBar(this).setTitle("修改账号").back();
        initView();
    }

    private void initView() {
        // Shows the number saved under "num_phone", the same key Success overwrites after a
        // successful change.
        tv_current_phone.setText(spUtil.getStringValue("num_phone"));
        bt_complete.setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same rule is repeated in onEdit because either field may be the last one
                // edited. For example, an 11-character number with a 3-character code leaves the
                // button disabled.
                if ((s.toString().length() == 11 && code.length() == 4)) {
                    bt_complete.setEnabled(true);

                } else {
                    bt_complete.setEnabled(false);
                }

            }
        });
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onEdit(String number) {
                // The hint is shown only while the code is empty.
                if (TextUtils.isEmpty(number)) {
                    tv_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                }
                // Saved before the check so the number watcher also sees this latest code.
                code = number;
                if ((et_account.getText().toString().length() == 11 && number.length() == 4)) {
                    bt_complete.setEnabled(true);

                } else {
                    bt_complete.setEnabled(false);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so no further tick or finish callback touches the views of a
        // finished screen.
        timer.cancel();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                // Empty or shorter-than-11 input shows a toast and sends no request.
                if (TextUtils.isEmpty(et_account.getText().toString()) || et_account.getText().toString().length() < 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                    return;
                }
                sendLoginCodeMessage();
                break;
            case R.id.bt_complete:
                submitCodeLogin();
                break;
        }
    }

    @Override
    public <T extends BaseBean> void Success(String tag, T result) {
        // Tags are the same path strings passed to HttpBuilder in the two request methods.
        if (TextUtils.equals(tag, "jwt/changePhoneCode")) {
            ToastUtils.showToast(activity, "短信验证码已发送");
            // The countdown starts only once the send is confirmed, so a failed request leaves the
            // get-code text usable.
            timer.start();
        }
        if (TextUtils.equals(tag, "jwt/changePhone")) {
            ToastUtils.showToast(activity, "更换成功");
            // The cast relies on submitCodeLogin() having asked for LoginBean as the response
            // type.
            LoginBean.LoginEntity data = (LoginBean.LoginEntity) result.getData();
            // Stored so later reads of "token" and "num_phone", including initView on the next
            // visit, see the new account values.
            spUtil.setValue("token", data.getToken());
            spUtil.setValue("num_phone", data.getPhone());
            finish();
        }
    }

    @Override
    public void Error(int tag, String msg, String submsg, Object... error) {
        super.Error(tag, msg, submsg, error);
    }

    public void sendLoginCodeMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", et_account.getText().toString());
        new HttpBuilder(activity, "jwt/changePhoneCode").params(params).tag(this).callback(this)
                .request(0, BaseBean.class);
    }

    public void submitCodeLogin() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", et_account.getText().toString());
        // The code comes from the field, not from the input view, so it is whatever onEdit last
        // reported.
        params.put("msgCode", code);
        new HttpBuilder(activity, "jwt/changePhone").params(params).tag(this).callback(this)
                .request(2, LoginBean.class);
    }

    /**
     * Runs for 60000 ms in 1000 ms ticks and shows whole seconds left. For example, 42000 ms
     * remaining is shown as "42S".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick so another code cannot be requested during the countdown.
            tv_getCode.setEnabled(false);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.color_bfbfbf));
            tv_getCode.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            // Restores the clickable state, main color and original label once the 60 seconds are
            // up.
            tv_getCode.setEnabled(true);
            tv_getCode.setTextColor(ContextCompat.getColor(activity, R.color.app_main_color));
            tv_getCode.setText("获取验证码");
        }
    };
}
