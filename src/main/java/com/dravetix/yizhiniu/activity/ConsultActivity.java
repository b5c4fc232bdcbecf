/*
 * Screen for writing and sending a consultation about one business item. It reads the item,
 * consult type and business id from the launching intent, binds them into the layout, and enables
 * the send button only while the trimmed text is non-empty. Sending posts the type, businessId and
 * trimmed text, toasts the server's message on success and closes; a failed send keeps the text
 * and shows a retry toast. The system back asks for confirmation before leaving, while the
 * title-bar back hides the keyboard and closes at once.
 */
package com.dravetix.yizhiniu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dgw.retrofit.utils.ToastUtils;
import com.dravetix.base.tools.KeyboardUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.databinding.ActivityConsultBinding;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.BackgroundLibrary;

import java.util.HashMap;
import java.util.Map;

public class ConsultActivity extends BaseActivity {

    private ActivityConsultBinding binding;
    private FactoryBean.RowsBean bean;
    private String consultType;
    private String reqId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_consult);
        // All three values come from the caller's extras; consultType and reqId are later sent
        // unchanged as the request's type and businessId.
        bean = (FactoryBean.RowsBean) getIntent().getSerializableExtra("bean");
        consultType = getIntent().getStringExtra("consultType");
        reqId = getIntent().getStringExtra("reqId");
        binding.setBean(bean);
        binding.setConsultType(consultType);
        binding.setIsNeedMarginHorizontal14(false);
        binding.setIsHideContactButton(true);

        ImmersionBar.setTitleBar(this, binding.rlTitleBar);
        // keyboardEnable lets the status-bar library resize the layout when the soft keyboard
        // opens, so the input stays visible.
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .keyboardEnable(true)
                .init();

        new TitleBar(this)
                .setTitle("咨询")
                .back(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden before finishing so it does not stay open over
                        // the previous screen.
                        KeyboardUtils.hideSoftInput(activity);
                        activity.finish();
                    }
                });

        binding.etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit: whitespace-only text disables sending, e.g. "  " keeps the
                // button off while " hi " enables it; the counter shows the untrimmed length, so "
                // hi " shows 4.
                binding.tvConsult.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                binding.tvNum.setText(s.length() + "");
            }
        });

        // Starts disabled because the field is empty until the first edit.
        binding.tvConsult.setEnabled(false);
        binding.tvConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while enabled; the empty check below also stops whitespace-only text
                // at click time.
                if (binding.tvConsult.isEnabled()) {

                    if (TextUtils.isEmpty(binding.etValue.getText().toString().trim())) {
                        ToastUtils.showToast(activity, "请输入咨询内容");
                        return;
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("type", consultType);
                    params.put("businessId", reqId);
                    params.put("consultContent", binding.etValue.getText().toString().trim());

                    new HttpBuilder(activity, "/cattle/consult/addConsult")
                            .isShowDialog(true)
                            .params(params)
                            .tag(activity)
                            .callback(new ResultCallBack() {
                                @Override
                                public <T extends BaseBean> void Success(String msg, T bean) {
                                    // The response may be null or carry no message; in those cases
                                    // no toast appears, but the screen closes either way.
                                    if (bean != null) {
                                        if (!TextUtils.isEmpty(bean.getMessage())) {
                                            ToastUtils.showToast(activity, bean.getMessage());
                                        }
                                    }
                                    finish();
                                }

                                @Override
                                public void Error(int errorCode, String msg, String detail, Object... args) {
                                    // The typed text stays in the field so the user can send it
                                    // again.
                                    ToastUtils.showToast(activity, "发送失败，请重试！");
                                }
                            })
                            .request(1, BaseBean.class);
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Only the system back path confirms; the title-bar back skips this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确认离开吗？");
        // The negative button is the one that leaves and the positive one keeps editing; the
        // colours set below mark keep-editing as the main choice.
        builder.setNegativeButton("确定离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the buttons only after show(), so the colouring has to follow it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_main_color));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_8a8a8a));
    }

}
