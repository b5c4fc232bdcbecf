/*
 * Edits one enterprise text field chosen by the "type" extra: "1" contact name, "2" phone, "3"
 * introduction, and any other value the company name. The type sets the hint, input limits and the
 * server parameter name. The title bar's save action rejects empty text, otherwise update posts
 * the value and, on success, returns it as the "key" extra with RESULT_OK.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.DensityUtil;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:单行修改
 */

public class EditSingleActivity extends BaseActivity {
    @BindView(R.id.et_value)
    EditText et_value;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.view_title_bar)
    View view_title_bar;
    /**
     * Compared with "1" to "4" in both initView and update, so a new type needs a branch in each.
     */
    String type = "";
    /**
     * Doubles as the empty-input toast message, so each branch of initView sets it.
     */
    String hint = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_factory);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ImmersionBar.setTitleBar(activity,view_title_bar);
        type = getIntent().getStringExtra("type");
        TitleBar titleBar = new TitleBar(activity);
        // Empty text shows the field's hint as a toast and sends nothing.
        titleBar.setTitle(getIntent().getStringExtra("title")).back().showRight("保存", v -> {
            if (TextUtils.isEmpty(et_value.getText().toString())) {
                ToastUtils.showToast(activity, hint);
            } else {
                update();
            }
        });

        initView();
    }

    private void initView() {
        // Registered before the prefill is written, so setText below also fires afterTextChanged
        // and the counter shows the initial length.
        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count; tv_limit shows the maximum, which only the
                // phone and introduction types set.
                tv_num.setText(s.length() + "");
            }
        });
        if (TextUtils.equals(type, "1")) {
            hint = getString(R.string.add_factory_hint_name);
            et_value.setHint(getString(R.string.add_factory_hint_name));
        } else if (TextUtils.equals(type, "2")) {
            // setFilters replaces any earlier filters, capping phone input at 11 characters and
            // switching to a numeric keyboard.
            et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
            hint = getString(R.string.add_factory_hint_phone);
            et_value.setHint(getString(R.string.add_factory_hint_phone));
            tv_limit.setText("11");
        } else if (TextUtils.equals(type, "3")) {
            hint = getString(R.string.edit_info_hint_introduce);
            et_value.setHint(getString(R.string.edit_info_hint_introduce));
            // Introductions are capped at 200 characters, and the box is 240dp tall, converted to
            // pixels for setHeight.
            et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            et_value.setHeight(DensityUtil.dip2px(activity, 240));
            tv_limit.setText("200");
        } else {
            hint = getString(R.string.add_factory_hint_companyname);
            et_value.setHint(getString(R.string.add_factory_hint_companyname));
        }
        // A missing or empty "value" leaves the box empty, so only the hint shows.
        String value = getIntent().getStringExtra("value");
        if (!TextUtils.isEmpty(value)) {
            et_value.setText(value);
        }
    }

    public void update() {
        Map<String, String> map = new HashMap<>();
        // Only types "1" to "4" add a parameter; any other type sends an empty map.
        if (TextUtils.equals(type, "1")) {
            map.put("contactName", et_value.getText().toString());
        } else if (TextUtils.equals(type, "2")) {
            map.put("phone", et_value.getText().toString());
        } else if (TextUtils.equals(type, "3")) {
            map.put("companyIntroduce", et_value.getText().toString());
        } else if (TextUtils.equals(type, "4")) {
            map.put("name", et_value.getText().toString());
        }
        new HttpBuilder(activity, "cattle/enterprise/updateEnterprise")
                .params(map)
                .tag(activity)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T data) {
                        Intent intent = new Intent();
                        // Returns the text the user saved, which EditInfoActivity reads under the
                        // same "key" name.
                        intent.putExtra("key", et_value.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // Errors are ignored, so the screen stays open and returns nothing.
                    @Override
                    public void Error(int code, String errorCode, String message, @Nullable Object... flag) {

                    }
                })
                .request(2, BaseBean.class);
    }

}
