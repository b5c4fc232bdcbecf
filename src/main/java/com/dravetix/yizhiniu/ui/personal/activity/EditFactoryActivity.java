/*
 * Edits one text value for a caller and returns it as the "key" extra with RESULT_OK. The caller's
 * intent supplies "title", "type" and "value". The type picks the hint, the length filter, the
 * input type, the field height and the limit label. The hint it chose is also the toast shown when
 * saving blank text. A live counter shows the current length beside that limit.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dravetix.base.tools.DensityUtil;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class EditFactoryActivity extends BaseActivity {


    @BindView(R.id.et_value)
    EditText et_value;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.view_title_bar)
    View view_title_bar;
    /**
     * Set from the intent in initView. For a type not matched there, no hint, filter or limit
     * label is set.
     */
    String type = "";
    String hint = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_factory);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ImmersionBar.setTitleBar(activity, view_title_bar);
        new TitleBar(activity).setTitle(getIntent().getStringExtra("title")).back().showRight("保存", v -> {
            // The blank check trims, but the text returned is untrimmed. For example, " abc " is
            // returned with its spaces.
            if (TextUtils.isEmpty(et_value.getText().toString().trim())) {
                ToastUtils.showToast(activity, hint);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("key", et_value.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        });
        // Focus is taken and the keyboard is forced visible so typing can start at once.
        et_value.setFocusable(true);
        et_value.setFocusableInTouchMode(true);
        et_value.requestFocus();
        activity.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initView();
    }

    private void initView() {
        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates on every change, including the setText of a prefilled value.
                tv_num.setText(s.length() + "");
            }
        });
        String value = getIntent().getStringExtra("value");
        type = getIntent().getStringExtra("type");
        // Types 1 and 3 only set a hint and a single line. They add no length filter.
        if (TextUtils.equals(type, "1")) {
            hint = getString(R.string.add_factory_hint_name);
            et_value.setHint(hint);
            et_value.setSingleLine();
        } else if (TextUtils.equals(type, "2")) {
            // Type 2 caps input at 20 characters, uses the phone keyboard and shows 20 as the
            // limit.
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            et_value.setFilters(filters);
            et_value.setInputType(InputType.TYPE_CLASS_PHONE);
            hint = getString(R.string.add_factory_hint_phone);
            et_value.setHint(hint);
            tv_limit.setText("20");
            et_value.setSingleLine();
        } else if (TextUtils.equals(type, "3")) {
            hint = getString(R.string.add_factory_hint_factory);
            et_value.setHint(hint);
            et_value.setSingleLine();
        } else if (TextUtils.equals(type, "5")) {
            // Types 5 to 9 share a 200-character cap and a taller 240 dp multi-line field. They
            // differ only in their hint.
            hint = getString(R.string.add_factory_hint_interview);
            et_value.setHint(getString(R.string.add_factory_hint_interview));
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            et_value.setFilters(filters);
            et_value.setHeight(DensityUtil.dip2px(activity, 240));
            tv_limit.setText("200");
        } else if (TextUtils.equals(type, "6")) {
            hint = getString(R.string.add_factory_hint_work);
            et_value.setHint(hint);
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            et_value.setFilters(filters);
            et_value.setHeight(DensityUtil.dip2px(activity, 240));
            tv_limit.setText("200");
        } else if (TextUtils.equals(type, "7")) {
            hint = getString(R.string.add_factory_hint_wages);
            et_value.setHint(hint);
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            et_value.setFilters(filters);
            et_value.setHeight(DensityUtil.dip2px(activity, 240));
            tv_limit.setText("200");
        } else if (TextUtils.equals(type, "8")) {
            hint = getString(R.string.add_factory_hint_factory_detail);
            et_value.setHint(hint);
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            et_value.setFilters(filters);
            et_value.setHeight(DensityUtil.dip2px(activity, 240));
            tv_limit.setText("200");
        } else if (TextUtils.equals(type, "9")) {
            hint = getString(R.string.add_factory_hint_remark);
            et_value.setHint(hint);
            InputFilter[] filters = {new InputFilter.LengthFilter(200)};
            et_value.setFilters(filters);
            et_value.setHeight(DensityUtil.dip2px(activity, 240));
            tv_limit.setText("200");
        }
        // Filters are set before the text, so a longer value can be cut to the cap.
        // setSelection(value.length()) may then exceed the text, and the empty catch absorbs that
        // case.
        if (!TextUtils.isEmpty(value)) {
            et_value.setText(value);
            try {
                et_value.setSelection(value.length());

            } catch (Exception e) {
            }
        }
    }
}
