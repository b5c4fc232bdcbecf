package com.dravetix.base.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Small lists of strings kept under a key, as JSON in SharedPreferences.
 */
public class DataCacheUtils {
    private static final String FILE_NAME = "data_cache";

    public static void saveListCache(Context context, List<String> list, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, new Gson().toJson(list))
                .apply();
    }

    /**
     * A new mutable list on every call; empty when nothing was saved under the key.
     */
    public static List<String> loadListCache(Context context, String key) {
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        List<String> list = json == null ? null
                : new Gson().<List<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
        return list == null ? new ArrayList<String>() : list;
    }
}
