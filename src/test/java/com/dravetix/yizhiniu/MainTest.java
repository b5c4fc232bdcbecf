/*
 * Checks the main screen: the update dialog for a server version above the app's, leaving after
 * two back presses, and the tab switch driven by a posted ToMainEvent. The version test opens two
 * main screens and relies on the first one's check being answered before the version is raised.
 * That way, exactly one update dialog across both screens shows that the equal version raised
 * none.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.fragment.HomeFragment;
import com.dravetix.yizhiniu.fragment.HomeParentFragment;
import com.dravetix.yizhiniu.fragment.SearchFactoryParentFragment;
import com.dravetix.yizhiniu.update.widget.UpdateCustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: the version check, leaving with two backs, the tab switch by event. */
public class MainTest extends AppTest {

    @Test
    public void aServerVersionAboveTheAppsShowsTheUpdateDialogAndAnEqualOneDoesNot() throws Exception {
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list sits in a child fragment of the home tab, and its id comes from the base
        // module's R.
        RecyclerView home = same.findFragment(HomeParentFragment.class).findChildFragment(HomeFragment.class)
                .getView().findViewById(com.dravetix.base.R.id.recyclerView);
        // Waiting for all 22 home items lets the first screen's startup replies, its version check
        // among them, arrive before the server version changes.
        idleUntil("the home page", () -> home.getAdapter().getItemCount() == 22);

        // Raises the server's version to 1.1.0, so the next main screen sees a newer one.
        server.setVersion("1", "2", "1.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateCustomDialog);
        // one dialog: the equal version (answered first) showed none
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateCustomDialog).count());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本 V1.1.0"));
        // The update button starts a VIEW intent for an address under the server's files path and
        // dismisses the dialog.
        dialog.findViewById(R.id.tv_update).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().startsWith(server.baseUrl() + "files/"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only toasts a hint and keeps the screen; the second finishes it.
        main.onBackPressed();
        assertEquals("再按一次程序退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void toMainEventSwitchesTheTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        // Tapping the second bottom item hides the home tab's fragment.
        idleUntil("the second tab", () -> main.findFragment(HomeParentFragment.class).isHidden());
        // ToMainEvent index 0, posted on the default EventBus, brings the home tab back and hides
        // the search-factory tab.
        EventBus.getDefault().post(new MainActivity.ToMainEvent(0));
        idleUntil("the home tab", () -> !main.findFragment(HomeParentFragment.class).isHidden());
        assertTrue(main.findFragment(SearchFactoryParentFragment.class).isHidden());
    }
}
