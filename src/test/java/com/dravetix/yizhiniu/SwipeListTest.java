package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Helpers for the lists with swipe-delete rows: touches as a finger gives them, and setup calls. */
public abstract class SwipeListTest extends AppTest {

    /** Posts a form to the backend as the holder of token, for what is done elsewhere in the app. */
    protected String call(String token, String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", token).post(form.build()).build()).execute().body().string();
    }

    protected static BaseViewHolder row(RecyclerView list, int position) {
        return (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Lays the whole screen of a view out (1080 x 1920), so that touches find what a finger would. */
    protected static void layOutScreen(View any) {
        View root = any.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** A touch on the screen at the point (dx, dy) of view. */
    protected static void touch(View view, int action, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + dx, at[1] + dy, 0);
        view.getRootView().dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row at position leftwards by the given distance and lets go. */
    protected static void swipe(RecyclerView list, int position, int by) {
        View row = row(list, position).itemView;
        float x = row.getWidth() - 60;
        touch(row, MotionEvent.ACTION_DOWN, x, 20);
        touch(row, MotionEvent.ACTION_MOVE, x - 20, 20);
        touch(row, MotionEvent.ACTION_MOVE, x - 20 - by, 20);
        touch(row, MotionEvent.ACTION_UP, x - 20 - by, 20);
    }

    /** Taps the screen at the point (dx, dy) of view. */
    protected static void tap(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, dx, dy);
        touch(view, MotionEvent.ACTION_UP, dx, dy);
    }

    /** Swipes the row open and taps the delete button it shows. */
    protected static void swipeDelete(RecyclerView list, int position) {
        layOutScreen(list);
        BaseViewHolder row = row(list, position);
        int width = row.mDelete.getWidth();
        swipe(list, position, width);
        assertEquals(width, row.itemView.getScrollX());
        tap(row.itemView, row.itemView.getWidth() - width / 2f, 20);
    }
}
