/*
 * Opens the main screen, switches to the third bottom-bar tab and checks the software fragment's
 * web view and its JavaScript interface. find does a depth-first search for the WebView under the
 * fragment's container. The bridge object is taken from the WebView's shadow and called directly
 * with JSON strings, and each call is checked by the activity it starts.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravetix.yizhiniu.fragment.FindSoftFragment;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The software tab: a web page whose JavaScript bridge opens the store and the login screen. */
public class FindSoftTest extends AppTest {

    @Test
    public void theSoftwareTabLoadsItsPageWhoseBridgeOpensTheStoreAndTheLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        FindSoftFragment soft = main.findFragment(FindSoftFragment.class);
        idleUntil("the software tab", () -> !soft.isHidden());
        WebView web = find(soft.getView().findViewById(R.id.ll_web));
        // Only the URL the WebView was last told to load is checked.
        assertEquals("https://web.example/bulls/otherSoftWare.html", shadowOf(web).getLastLoadedUrl());

        // the page's JavaScript calls window.jsFunction.…; under Robolectric no script runs
        FindSoftFragment.JsFunction bridge = (FindSoftFragment.JsFunction) shadowOf(web).getJavascriptInterface("jsFunction");
        bridge.toThirdAppStore("{\"packageName\":\"com.example.tool\"}");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.tool", store.getDataString());

        bridge.login("{}");
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first WebView in depth-first order, the view itself included, or null if none is
     * found; for a view that is not a ViewGroup the loop condition is false at once.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = find(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }
}
