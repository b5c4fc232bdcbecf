package com.dravetix.base.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dravetix.base.R;

/**
 * Drives the title bar of layout title_bar (tb_back, tb_title, tb_right), found in the activity's
 * content or in a given root view such as a fragment's. Back and right start hidden; each method
 * returns the bar so calls can be chained.
 */
public class TitleBar {
    private final Activity activity;
    private final TextView tv_back;
    public TextView tv_title;
    private final TextView tv_right;

    public TitleBar(Activity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public TitleBar(Activity activity, View root) {
        this.activity = activity;
        tv_back = root.findViewById(R.id.tb_back);
        tv_title = root.findViewById(R.id.tb_title);
        tv_right = root.findViewById(R.id.tb_right);
    }

    public TitleBar setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    /**
     * Shows the back action; a tap finishes the activity.
     */
    public TitleBar back() {
        return back(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Shows the back action with the caller's own handling instead of finishing.
     */
    public TitleBar back(View.OnClickListener listener) {
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(listener);
        return this;
    }

    public TitleBar hideBack() {
        tv_back.setVisibility(View.GONE);
        return this;
    }

    /**
     * Shows text in the left (back) slot; a null listener keeps whatever handling it has.
     */
    public TitleBar showLeft(String text, View.OnClickListener listener) {
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setText(text);
        if (listener != null) {
            tv_back.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBar showRight(String text, View.OnClickListener listener) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        tv_right.setOnClickListener(listener);
        return this;
    }

    /**
     * Right action with an icon before its text.
     */
    public TitleBar showRight(String text, int iconRes, View.OnClickListener listener) {
        tv_right.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return showRight(text, listener);
    }

    public TitleBar setRightTextColor(int color) {
        tv_right.setTextColor(color);
        return this;
    }
}
