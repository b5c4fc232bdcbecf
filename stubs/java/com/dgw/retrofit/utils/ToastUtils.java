package com.dgw.retrofit.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for com.dgw.retrofit's ToastUtils (not served by the registry).
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
