/*
 * Feedback screen: the user types free text, and a non-blank entry is posted to the
 * cattle/feedback/addFeedback action. When that action succeeds, a toast is shown and the screen
 * closes. onCreate sets the layout, binds rlTitleBar with ButterKnife and sets up the immersive
 * status bar and title bar, and then initView wires the text box and the button. Errors are passed
 * straight to BaseActivity.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.KeyboardUtils;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdviceActivity extends BaseActivity implements ResultCallBack {
    private EditText mEtAdvise;
    private Button btn_save;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and bind must run before
     * ImmersionBar.setTitleBar reads rlTitleBar, which is null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ImmersionBar.setTitleBar(activity, rlTitleBar);
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("用户反馈")
                .back(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(activity);
                        finish();
                    }
                });
        initView();
    }

    private void initView() {
        mEtAdvise = (EditText) findViewById(R.id.et_advise);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setEnabled(true);
        InputFilter filter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showToast(AdviceActivity.this, "不支持输入Emoji表情符号");
                    return "";
                }
                return null;
            }
        };
        // This array replaces the view's list of filters, so this filter is the only one applied.
        mEtAdvise.setFilters(new InputFilter[]{filter});
        mEtAdvise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace counts as empty, but commit receives the untrimmed
                // text, so leading and trailing spaces are sent as typed.
                if (mEtAdvise.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(activity, "请写下您的意见或建议");
                } else {
                        commit(mEtAdvise.getText().toString());
                }
            }
        });
    }

    @Override
    public <T extends BaseBean> void Success(String action, T obj) {
        super.Success(action, obj);
        if (TextUtils.equals(action, "cattle/feedback/addFeedback")) {
            ToastUtils.showToast(this, "您的反馈已记录,感谢您的支持!");
            finish();
        }
    }

    @Override
    public void Error(int errormsg, String action, String msg, Object... args) {
        super.Error(errormsg, action, msg, args);
    }

    /**
     * Posts the text under the key content. The response comes back to this activity's Success or
     * Error, because the activity is the callback, and tag(this) links the request to this
     * activity.
     */
    public void commit(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        new HttpBuilder(activity, "cattle/feedback/addFeedback")
                .params(params)
                .tag(this)
                .callback(this)
                .request(1, BaseBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
