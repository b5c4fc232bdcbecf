package com.dravetix.base.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device and network helpers.
 */
public class AppUtils {
    private static final String DEVICE_FILE = "device_info";
    private static final String DEVICE_ID = "deviceId";

    /**
     * True when the active network is connected.
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A stable id of this install: ANDROID_ID, or a random UUID where there is none, kept in
     * SharedPreferences after the first call.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_FILE, Context.MODE_PRIVATE);
        String id = sp.getString(DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            sp.edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }
}
