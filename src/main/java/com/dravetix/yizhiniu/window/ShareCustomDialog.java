/*
 * Dialog pinned to the bottom of the screen that shows the share title and two buttons: share
 * builds a plain-text send intent from the ShareBean and opens the system chooser from the given
 * activity, and cancel only closes the dialog.
 */
package com.dravetix.yizhiniu.window;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dgw.share.bean.ShareBean;
import com.dravetix.yizhiniu.R;

/**
 * Bottom sheet offering to share a factory or an enterprise page: the chosen share hands the
 * ShareBean's title, text and link to the system's share sheet.
 */
public class ShareCustomDialog extends Dialog {

    public ShareCustomDialog(final Activity activity, final ShareBean shareBean) {
        super(activity, R.style.BottomDialog);
        setContentView(R.layout.dialog_share);
        // Gravity and a full-width, content-high size are set on the window after setContentView,
        // so the sheet spans the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_share_title)).setText(shareBean.getTitle());
        findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
                // Content and link are joined by a line break, so content A and url B arrive as A
                // on one line and B on the next.
                send.putExtra(Intent.EXTRA_TEXT, shareBean.getContent() + "\n" + shareBean.getUrl());
                activity.startActivity(Intent.createChooser(send, "分享到"));
                // The dialog closes only after the chooser has been started from the activity.
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
