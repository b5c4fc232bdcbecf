package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the stand-ins for com.flyco.tablayout (not served by the registry): a row of equal-width
 * tab titles; the selected one is coloured and underlined by a short bar.
 */
abstract class TabStrip extends LinearLayout {

    /**
     * The tab text colours, the 15sp text size and the 20×2 dp indicator are fixed here. The flyco
     * layouts take such values from their tl_ XML attributes, which this stub ignores (attrs only
     * reach LinearLayout).
     */
    private static final int SELECTED_COLOR = 0xffff8e28;
    private static final int NORMAL_COLOR = 0xff666666;

    private final Paint indicatorPaint = new Paint();
    private final int indicatorWidth;
    private final int indicatorHeight;
    int current;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        indicatorWidth = (int) (20 * density);
        indicatorHeight = (int) (2 * density);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Called when the tab at position is tapped. */
    abstract void onTabClick(int position);

    void addTab(CharSequence title, final int position) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setText(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            float left = tab.getLeft() + (tab.getWidth() - indicatorWidth) / 2f;
            canvas.drawRect(left, getHeight() - indicatorHeight, left + indicatorWidth, getHeight(), indicatorPaint);
        }
    }
}
