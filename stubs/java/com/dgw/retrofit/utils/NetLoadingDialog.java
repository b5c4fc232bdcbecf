package com.dgw.retrofit.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for com.dgw.retrofit's NetLoadingDialog (not served by the registry): one loading
 * dialog at a time, a spinner above a line of text.
 */
public class NetLoadingDialog {
    private static NetLoadingDialog instance;

    private Dialog dialog;
    private TextView loadingTv;

    public static synchronized NetLoadingDialog getInstance() {
        if (instance == null) {
            instance = new NetLoadingDialog();
        }
        return instance;
    }

    /** Shows a new loading dialog (closing the one shown before) and returns it. */
    public Dialog loading(Context context, String msg, boolean cancelable) {
        dismissDialog();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        loadingTv = new TextView(context);
        loadingTv.setText(msg != null ? msg : "加载中...");
        layout.addView(loadingTv);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        loadingTv = null;
    }

    public void setLoadingTv(String text) {
        if (loadingTv != null) {
            loadingTv.setText(text);
        }
    }
}
