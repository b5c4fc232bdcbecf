/*
 * Shows a bottom-sheet dialog for filing a complaint against an enterprise and factory. It loads
 * report labels from the server into tappable chips, lets the user tick any of them and type a
 * note, and posts the ticked label ids together with the text. The enterprise and factory ids come
 * from the arguments set by newInstance and are read when the dialog is built. Ticked chips are
 * tracked in tagPositions by their index into labelList. Both the chip clicks and the text watcher
 * enable submit only while a label is ticked or the trimmed text is non-empty. A successful post
 * swaps the form panel for the success panel, whose button closes the dialog.
 */
package com.dravetix.yizhiniu.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.DensityUtil;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.bean.LabelBean;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComplainDialogFragment extends DialogFragment {
    /**
     * Note input; its trimmed text is sent as content, and together with the ticked labels it
     * decides whether submit is enabled.
     */
    EditText et_value;
    FlexboxLayout flexboxLayout;
    /**
     * Holds the labels from the last successful getLabel call and is replaced wholesale by the
     * response, so the positions in tagPositions index into this list.
     */
    List<LabelBean> labelList = new ArrayList<>();
    /**
     * Holds indices of ticked chips, not label ids; the ids are looked up in labelList at submit
     * time. Being a HashSet, it does not keep the order in which labels were ticked.
     */
    private Set<Integer> tagPositions = new HashSet<>();
    private FrameLayout confirm;
    private ViewGroup frame_form;
    private ViewGroup frame_success;
    private String enterpriseId;
    private String factoryId;

    /**
     * Only path shown for passing the ids: onCreateDialog calls getArguments() without a null
     * check, so a fragment built with the plain constructor fails there.
     */
    public static ComplainDialogFragment newInstance(String enterpriseId, String factoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("enterpriseId", enterpriseId);
        bundle.putString("factoryId", factoryId);
        ComplainDialogFragment fragment = new ComplainDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        enterpriseId = getArguments().getString("enterpriseId");
        factoryId = getArguments().getString("factoryId");
        // The dialog is built by hand from the layout rather than from onCreateView, so every view
        // below is found through mDialog.findViewById.
        final Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_fragment_complain);
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is three quarters of what DensityUtil.getHeight reports, multiplied before
            // dividing in int arithmetic; for 1920 this gives 1440.
            lp.height = DensityUtil.getHeight(getContext()) * 3 / 4;
            window.setAttributes(lp);
        }

        // The cancel text, the close image and the success panel's tv_know button all do nothing
        // more than cancel the dialog.
        TextView view = mDialog.findViewById(R.id.tv_cancel);
        flexboxLayout = mDialog.findViewById(R.id.flexboxLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });
        mDialog.findViewById(R.id.imageX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        confirm = mDialog.findViewById(R.id.confirm);
        frame_form = mDialog.findViewById(R.id.frame_form);
        frame_success = mDialog.findViewById(R.id.frame_success);
        //提交点击
        confirm.setEnabled(false);
        // Submit starts disabled and is enabled only by the chip and text listeners below.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guard so that a click reaching a disabled button sends nothing.
                if (confirm.isEnabled()) {
                    String tags = "";
                    if (!tagPositions.isEmpty()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Walks labelList in list order, so ids come out in label order regardless
                        // of ticking order. With ids 3, 7, 9 and positions 0 and 2 ticked, the
                        // builder holds "3,9," and the trailing comma is cut to give "3,9". With
                        // no ticked labels, tags stays the empty string.
                        for (int i = 0; i < labelList.size(); i++) {
                            if (tagPositions.contains(i))
                                stringBuilder.append(labelList.get(i).getId()).append(",");

                        }
                        tags = stringBuilder.toString();
                        //干掉最后一个符号
                        if (!TextUtils.isEmpty(tags) && tags.endsWith(",")) {
                            tags = tags.substring(0, stringBuilder.length() - 1);
                        }
                    }
                    // The text is trimmed before sending; when labels are ticked the content may
                    // be empty.
                    commitData(tags, et_value.getText().toString().trim());
                }
            }
        });
        final TextView tv_num = mDialog.findViewById(R.id.tv_num);
        et_value = mDialog.findViewById(R.id.et_value);
        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays enabled while the text or a ticked label is there.
                toggleButtonClickable(!TextUtils.isEmpty(s.toString().trim()) || !tagPositions.isEmpty());
                // The counter shows the untrimmed length, so spaces count toward it.
                tv_num.setText(s.length() + "");
            }
        });

        // The label request starts as soon as the dialog is built; chips appear only once it
        // succeeds.
        getLabel();

        return mDialog;

    }

    /**
     * Fetches the report_label dictionary and rebuilds the flexbox with one chip per label. A null
     * or empty response returns early and leaves any existing chips in place.
     */
    private void getLabel() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "report_label");
        new HttpBuilder(getActivity(), "/cattle/dict/getDictListByType").isShowDialog(true)
                .params(params)
                .tag(getActivity())
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String methodName, T t) {
                        labelList = t.getData();
                        if (labelList == null || labelList.size() == 0) return;
                        flexboxLayout.removeAllViews();
                        for (int i = 0; i < labelList.size(); i++) {
                            // Copied into a final local so each chip's listener keeps its own
                            // index.
                            final int finalPosition = i;
                            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_label, null);
                            final ImageView iv_choose = view.findViewById(R.id.iv_choose);
                            final TextView tv_label = view.findViewById(R.id.tv_label);
                            tv_label.setText(labelList.get(i).getValue());
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The chip's own selected flag is the source of truth: it is
                                    // toggled first and then read back to decide which branch
                                    // runs.
                                    v.setSelected(!v.isSelected());
                                    boolean selected = v.isSelected();
                                    if (selected) {
                                        iv_choose.setVisibility(View.VISIBLE);
                                        tagPositions.add(finalPosition);
                                        tv_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_main_color));
                                        // Ticking any label is always enough to enable submit.
                                        toggleButtonClickable(true);
                                    } else {
                                        iv_choose.setVisibility(View.GONE);
                                        tagPositions.remove(finalPosition);
                                        tv_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
                                        // Unticking keeps submit enabled while another label
                                        // remains ticked or text is there.
                                        toggleButtonClickable(tagPositions.size() > 0 || !TextUtils.isEmpty(et_value.getText().toString().trim()));
                                    }
                                }
                            });
                            flexboxLayout.addView(view);
                        }

                    }

                    @Override
                    public void Error(int i, String s, String errorMessage, Object... arrObjCode) {

                    }
                }).request(0, LabelBean.class);


    }

    /**
     * Single place that flips submit's enabled state; each caller computes the rule itself.
     */
    private void toggleButtonClickable(boolean clickable) {

        confirm.setEnabled(clickable);
    }

    /**
     * 提交数据
     * @param tags 标签
     * @param content 内容
     */
    private void commitData(String tags, String content) {
        // Sends the ids from newInstance with the comma-joined tag ids and the text; this request
        // uses id 1, against 0 for the label load.
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("factoryId", factoryId);
        params.put("tags", tags);
        params.put("content", content);
        new HttpBuilder(getActivity(), "/cattle/accusation/addAccusation").isShowDialog(true)
                .params(params)
                .tag(getActivity())
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String s, T t) {
                        // On success the form is hidden and the success panel shown; nothing
                        // switches back, so the dialog has to be closed.
                        frame_success.setVisibility(View.VISIBLE);
                        frame_form.setVisibility(View.GONE);
                    }

                    @Override
                    public void Error(int i, String s, String errorMessage, Object... arrObjCode) {

                    }
                }).request(1, BaseBean.class);
    }
}
