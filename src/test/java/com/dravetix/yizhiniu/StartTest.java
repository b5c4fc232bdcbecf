/*
 * Opens the splash screen with the first-install flag false and waits for it to start the main
 * screen. Checks that the bottom bar has four tabs and that the fourth opens code login.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.dravetix.base.tools.SpUtil;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.dravetix.yizhiniu.ui.login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithFourTabsAndTheMeTabAsksForLogin() throws Exception {
        new SpUtil(RuntimeEnvironment.getApplication(), "sputil").setValue("firstinstall", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash starts the next screen later, so the test waits until an intent is queued;
        // peeking leaves it queued for next.
        idleUntil("the splash", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = next(welcome, MainActivity.class);
        ViewGroup bottomBar = main.findViewById(R.id.bottomBar);
        assertEquals(4, bottomBar.getChildCount());
        bottomBar.getChildAt(3).performClick();
        next(main, LoginCodeActivity.class);
    }
}
