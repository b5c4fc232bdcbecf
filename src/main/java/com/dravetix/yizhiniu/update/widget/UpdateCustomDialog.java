/*
 * Builds a dialog that shows the newer version's name and what is new in it. Cancel only closes
 * the dialog. Update opens the version's url and then closes the dialog.
 */
package com.dravetix.yizhiniu.update.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.update.bean.VersionBean;

/**
 * Tells of a newer version and opens its download page.
 */
public class UpdateCustomDialog extends Dialog {

    /**
     * The dialog is built on context, but the download page is started from activity.
     */
    public UpdateCustomDialog(final Activity activity, Context context, final VersionBean versionBean) {
        super(context);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tv_version)).setText("发现新版本 V" + versionBean.getVersionName());
        ((TextView) findViewById(R.id.tv_content)).setText(versionBean.getContent());
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW gives the url to whichever app handles that link, and the dialog
                // closes after the hand-off.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.getUrl())));
                dismiss();
            }
        });
    }
}
