/*
 * Handles a lost or invalid login by wiping the stored token and login preferences, then showing a
 * modal dialog whose button sends the user through the main screen to the code-login screen. The
 * single shared instance keeps the dialog, so a call made while it is showing opens no second
 * dialog. closeDialog lets callers dismiss it.
 */
package com.dravetix.yizhiniu.exception;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dravetix.base.tools.SPUtils;
import com.dravetix.base.tools.SpUtil;
import com.dravetix.yizhiniu.MainActivity;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginException {
    /**
     * Created lazily in getInstance under the class lock, so concurrent first calls get the same
     * instance.
     */
    private static LoginException single = null;
    AlertDialog dialog;

    private LoginException() {

    }

    public static LoginException getInstance() {
        synchronized (LoginException.class) {
            if (single == null) {
                single = new LoginException();
            }
        }
        return single;
    }

    public void showDialog(final Context context, String content) {
        // The token and login file are cleared before the already-showing check, so every call
        // wipes them, even one that then returns without a dialog.
        new SpUtil(context, "sputil").setValue("token", "");
        SPUtils.clearAllByFileName(context, "LOGIN_SP_FILE");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent1 = new Intent(context, LoginCodeActivity.class);
                intent1.putExtra("isOther","1");
                Intent intent2 = new Intent(context, MainActivity.class);
                // MainActivity starts first with NEW_TASK and CLEAR_TOP, becoming the base, and
                // LoginCodeActivity, marked isOther "1", opens on top of it.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent[] intents = {intent2,intent1};
                context.startActivities(intents);
                EventBus.getDefault().post(new MainActivity.ToMainEvent(0));
            }
        });

        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = builder.create();
        // Neither back nor an outside tap closes the dialog, which leaves the button or
        // closeDialog as the way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.app_main_color));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_8a8a8a));
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
