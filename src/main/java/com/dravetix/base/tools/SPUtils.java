package com.dravetix.base.tools;

import android.content.Context;

/**
 * Whole-file SharedPreferences helpers.
 */
public class SPUtils {

    /**
     * Removes every value of the SharedPreferences file with this name.
     */
    public static void clearAllByFileName(Context context, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
