package com.dravetix.base.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens an app's page in an app store.
 */
public class GoToScoreUtils {

    /**
     * json names the app: {"packageName":"com.example.app"} opens
     * market://details?id=com.example.app; without a package name, {"url":"https://…"} opens that
     * address. Nothing happens when neither is given or no app can open the page.
     */
    public static void goToMarket(Context context, String json) {
        String uri;
        try {
            JSONObject object = new JSONObject(json);
            String packageName = object.optString("packageName");
            uri = TextUtils.isEmpty(packageName) ? object.optString("url") : "market://details?id=" + packageName;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
