package com.dravetix.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in one SharedPreferences file.
 */
public class SpUtil {
    private final SharedPreferences sp;

    public SpUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or "" when the key was never written.
     */
    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    /**
     * The stored flag, or true when the key was never written (first-start flags rely on it).
     */
    public boolean getBoolValue(String key) {
        return sp.getBoolean(key, true);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
