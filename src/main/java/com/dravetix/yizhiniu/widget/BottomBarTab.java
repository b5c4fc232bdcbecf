/*
 * Builds one tab for BottomBar in code: an icon with its title under it, centred. Overriding
 * setSelected swaps the icon and the text colour, so selection and look never differ. The
 * constructor ends unselected.
 */
package com.dravetix.yizhiniu.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;

/**
 * One tab of BottomBar: an icon over a title. Selected, it shows the "on" icon and the main
 * colour; otherwise the "off" icon and grey.
 */
public class BottomBarTab extends LinearLayout {
    private final int offIconRes;
    private final int onIconRes;
    private final ImageView icon;
    private final TextView title;

    public BottomBarTab(Context context, int offIconRes, int onIconRes, String title) {
        super(context);
        this.offIconRes = offIconRes;
        this.onIconRes = onIconRes;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Density turns dp into pixels. At density 2.0, the 24 dp icon becomes 48 by 48 pixels and
        // the 2 dp gap becomes 4 pixels.
        float density = context.getResources().getDisplayMetrics().density;

        icon = new ImageView(context);
        int size = (int) (24 * density);
        addView(icon, new LayoutParams(size, size));

        this.title = new TextView(context);
        this.title.setText(title);
        // A plain number passed to setTextSize counts as sp, so the title scales with the user's
        // font setting.
        this.title.setTextSize(10);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (2 * density);
        addView(this.title, titleParams);

        // This call must come after icon and title exist, because setSelected uses both. It also
        // gives the tab its first icon.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        icon.setImageResource(selected ? onIconRes : offIconRes);
        title.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.app_main_color : R.color.color_8a8a8a));
    }
}
