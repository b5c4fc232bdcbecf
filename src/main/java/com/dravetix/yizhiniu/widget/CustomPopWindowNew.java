/*
 * Wraps a PopupWindow that a builder sets up. The builder gathers a content view, a size and a
 * dismiss listener, and create passes them to the constructor, which builds the window once. The
 * window is focusable and closes on a touch outside it or on back.
 */
package com.dravetix.yizhiniu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopupWindowBuilder: focusable and closed by a touch outside it or by
 * back.
 */
public class CustomPopWindowNew {
    private final PopupWindow popupWindow;

    private CustomPopWindowNew(PopupWindowBuilder builder) {
        // The last argument, true, makes the window focusable, so it takes the back key and
        // keyboard input.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        // The transparent background leaves the view's own look as it is, while giving the window
        // the background that outside touches rely on to close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // A null listener means nothing is called when the window closes.
        popupWindow.setOnDismissListener(builder.onDismissListener);
    }

    /**
     * Shows the popup below anchor and returns it.
     */
    public CustomPopWindowNew showAsDropDown(View anchor) {
        // The window opens at the anchor's lower-left corner.
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        /**
         * Width and height both default to wrap content until size is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private PopupWindow.OnDismissListener onDismissListener;

        /**
         * The context is not stored or used.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Width and height in pixels, or ViewGroup.LayoutParams values (-1 match parent).
         */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The builder's values are read here once; changing the builder afterwards does not change
         * a window already created.
         */
        public CustomPopWindowNew create() {
            return new CustomPopWindowNew(this);
        }
    }
}
