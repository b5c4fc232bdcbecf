/*
 * Tests the me tab and the qualification flow: the page shown for each account state, recovery
 * from a failed load, and replies that arrive after the tab went to the background or closed. It
 * also covers the rows that open other screens, and labour and intermediary submissions with
 * uploaded photos. meTab logs in and opens the me tab on a new main screen. page waits until the
 * expected fragment and its view exist in a container, then returns that view. galleryImage must
 * run before pick, because the photo slots read their image from the folder named by the
 * gallery.dir property. Each fixed test phone has a server-side state that decides the page.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetix.base.tools.SpUtil;
import com.dravetix.yizhiniu.activity.ChooseRoleActivity;
import com.dravetix.yizhiniu.activity.EnterpriseLookBySelfActivity;
import com.dravetix.yizhiniu.ui.personal.activity.AddFactoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.AdvisoryMsgActivity;
import com.dravetix.yizhiniu.ui.personal.activity.ChooseSubmitActivity;
import com.dravetix.yizhiniu.ui.personal.activity.IntermediarySubmitActivity;
import com.dravetix.yizhiniu.ui.personal.activity.LabourSubmitActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineAdvisoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineAttentionActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineDraftActivity;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;
import com.dravetix.yizhiniu.ui.personal.fragment.MineCheckSuccessFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineCheckingFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineIntermediaryFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineLabourFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineNotSubmitFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineSubmitFailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The me tab, the role choice and the qualification submissions. */
public class MineTest extends AppTest {

    /** The me tab of a freshly started main screen, logged in as phone. */
    private ActivityController<MainActivity> meTab(String phone) throws Exception {
        // Logs in first, so the main screen starts with that account.
        login(phone);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        return main;
    }

    /**
     * Waits until the host shows a fragment of type page in container and returns its view; the
     * me tab places its pages as its own children.
     */
    private static View page(FragmentActivity host, int container, Class<? extends Fragment> page) throws Exception {
        // On the main screen the pages are children of MineFragment, so the lookup uses its child
        // manager; any other host uses its own support manager.
        FragmentManager fm = host instanceof MainActivity
                ? ((MainActivity) host).findFragment(MineFragment.class).getChildFragmentManager() : host.getSupportFragmentManager();
        // Waits for the fragment type and its view together, because a fragment can be attached
        // before its view exists.
        idleUntil(page.getSimpleName(), () -> page.isInstance(fm.findFragmentById(container))
                && fm.findFragmentById(container).getView() != null);
        return fm.findFragmentById(container).getView();
    }

    /** An image in the folder the gallery stand-in picks from. */
    private static void galleryImage() throws Exception {
        // Writes a 40 by 30 RGB PNG named id.png into a new temporary folder and sets that folder
        // as the gallery.dir system property.
        File dir = Files.createTempDirectory("gallery").toFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "id.png"));
        System.setProperty("gallery.dir", dir.getPath());
    }

    /** Taps the photo slot and waits until its upload is shown. */
    private static void pick(Activity a, int slot, int complete) throws Exception {
        a.findViewById(slot).performClick();
        // The wait is labelled with the slot's resource name. The complete view turns visible once
        // that slot's upload is back.
        idleUntil("upload into " + a.getResources().getResourceEntryName(slot),
                () -> a.findViewById(complete).getVisibility() == View.VISIBLE);
    }

    @Test
    public void meTabShowsThePageOfEachState() throws Exception {
        // Each pair is an account and a text its page must contain. The pages array gives the
        // fragment expected at the same index: labour, intermediary, not submitted, checking and
        // refused.
        String[][] states = {
                {"13800000001", "苏州鑫源劳务派遣有限公司"}, {"13800000002", "李明"},
                {"13800000003", "我是劳务公司"}, {"13800000004", "资质审核中"}, {"13800000005", "资质审核未通过"}};
        Class<?>[] pages = {MineLabourFragment.class, MineIntermediaryFragment.class, MineNotSubmitFragment.class,
                MineCheckingFragment.class, MineSubmitFailFragment.class};
        for (int i = 0; i < states.length; i++) {
            MainActivity main = meTab(states[i][0]).get();
            @SuppressWarnings("unchecked")
            String shown = texts(page(main, R.id.framelayout, (Class<? extends Fragment>) pages[i]));
            // The shown text is also the assertion message, so a failure prints what the page
            // held.
            assertTrue(shown, shown.contains(states[i][1]));
            if (i == 0) {
                // header: phone, credit; tool row: visits and remaining days
                assertTrue(shown, shown.contains("13800000001") && shown.contains("95") && shown.contains("1320") && shown.contains("286"));
            }
        }
    }

    @Test
    public void errorPanelReloadsAndTitleOpensSettings() throws Exception {
        // Points the API host at a local address on port 9 and rebuilds the HTTP client, so the me
        // tab's request fails, as the error panel shows.
        System.setProperty("api.host", "http://127.0.0.1:9/");
        MyApplication.getInstance().initHttp();
        MainActivity main = meTab("13800000001").get();
        View error = main.findViewById(R.id.ll_error);
        idleUntil("the error panel", () -> error.getVisibility() == View.VISIBLE);
        // While the error panel shows, the fragment container is gone.
        assertEquals(View.GONE, main.findViewById(R.id.framelayout).getVisibility());

        // Restores the server address and rebuilds the client, so the refresh button loads the
        // labour page and hides the panel.
        System.setProperty("api.host", server.baseUrl());
        MyApplication.getInstance().initHttp();
        main.findViewById(R.id.tv_refresh).performClick();
        page(main, R.id.framelayout, MineLabourFragment.class);
        assertEquals(View.GONE, error.getVisibility());

        // The right-hand title button in MineFragment's own view opens settings.
        main.findFragment(MineFragment.class).getView().findViewById(R.id.tb_right).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyAfterTheMeTabWentToTheBackgroundOrClosedIsKeptFromIt() throws Exception {
        ActivityController<MainActivity> main = meTab("13800000001");
        // Pausing, saving state and stopping sends the screen to the background while its info
        // request is still out.
        main.pause().saveInstanceState(new Bundle()).stop();
        // The reply still stores the phone while the screen is in the background; it is read
        // through a new SpUtil on the same file.
        idleUntil("the reply in the background", () -> "13800000001".equals(new SpUtil(main.get(), "sputil").getStringValue("num_phone")));
        // Back in front, the screen shows the labour page.
        main.restart().start().resume();
        page(main.get(), R.id.framelayout, MineLabourFragment.class);

        // Sends the info request again and destroys the screen before it is answered. A new me tab
        // must still reach its labour page.
        main.get().findFragment(MineFragment.class).getInfo();
        main.pause().stop().destroy();
        // the reply to the closed screen comes before the one to the next
        page(meTab("13800000001").get(), R.id.framelayout, MineLabourFragment.class);
    }

    @Test
    public void labourAndIntermediaryRowsOpenTheirScreens() throws Exception {
        // Each row is an account, its expected fragment, then pairs of a view id and the screen a
        // tap on it starts. The loop walks those pairs from index 2 in steps of 2.
        Object[][] rows = {
                {"13800000001", MineLabourFragment.class, R.id.tv_add, AddFactoryActivity.class,
                        R.id.mine_detail_labour, EnterpriseLookBySelfActivity.class, R.id.ll_mine_attention, MineAttentionActivity.class,
                        R.id.ll_mine_send, MineDraftActivity.class, R.id.ll_mine_draft, MineDraftActivity.class,
                        R.id.ll_advisory_msg, AdvisoryMsgActivity.class, R.id.ll_setting, SettingActivity.class},
                {"13800000002", MineIntermediaryFragment.class, R.id.ll_intermediary_attention, MineAttentionActivity.class,
                        R.id.ll_intermediary_send, MineDraftActivity.class, R.id.mine_detail_intermediary, EnterpriseLookBySelfActivity.class,
                        R.id.ll_setting, SettingActivity.class, R.id.ll_mine_advisory, MineAdvisoryActivity.class}};
        for (Object[] role : rows) {
            MainActivity main = meTab((String) role[0]).get();
            @SuppressWarnings("unchecked")
            View page = page(main, R.id.framelayout, (Class<? extends Fragment>) role[1]);
            for (int i = 2; i < role.length; i += 2) {
                page.findViewById((Integer) role[i]).performClick();
                // Each tap is checked against the class name of the next started intent.
                assertEquals(((Class<?>) role[i + 1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void freshAccountSubmitsAsLabourCompanyAndIsChecked() throws Exception {
        // The image has to exist before any slot is tapped.
        galleryImage();
        ActivityController<MainActivity> main = meTab("13800000003");
        // On the not-submitted page, the labour button opens the labour submission screen.
        page(main.get(), R.id.framelayout, MineNotSubmitFragment.class).findViewById(R.id.tv_labor).performClick();
        LabourSubmitActivity submit = next(main.get(), LabourSubmitActivity.class);
        pick(submit, R.id.iv_face1, R.id.iv_face_complete);
        pick(submit, R.id.iv_positive1, R.id.iv_positive_complete);
        pick(submit, R.id.iv_face2, R.id.iv_face_complete2);
        // With three of the four photos uploaded, submit is still disabled.
        assertFalse(submit.findViewById(R.id.tv_submit).isEnabled());
        pick(submit, R.id.iv_positive2, R.id.iv_positive_complete2);
        // The fourth photo left a non-empty compressPic4.jpg under the external storage folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GalleryFinal/edittemp/compressPic4.jpg").length() > 0);

        submit.findViewById(R.id.tv_submit).performClick();
        idleUntil("the submit", submit::isFinishing);
        // After a pause and resume, the me tab shows the checking page.
        main.pause().resume();
        assertTrue(texts(page(main.get(), R.id.framelayout, MineCheckingFragment.class)).contains("资质审核中"));
    }

    @Test
    public void refusedAccountSubmitsAgainAsIntermediaryFromTheRoleScreen() throws Exception {
        galleryImage();
        login("13800000005");
        ChooseRoleActivity role = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        // The refused page's resubmit button opens the role choice, whose intermediary button
        // opens that submission.
        page(role, R.id.fl_container, MineSubmitFailFragment.class).findViewById(R.id.tv_resubmit).performClick();
        ChooseSubmitActivity choose = next(role, ChooseSubmitActivity.class);
        page(choose, R.id.fl_container, MineNotSubmitFragment.class).findViewById(R.id.tv_intermediary).performClick();
        IntermediarySubmitActivity submit = next(choose, IntermediarySubmitActivity.class);
        pick(submit, R.id.iv_face, R.id.iv_face_complete);
        pick(submit, R.id.iv_positive, R.id.iv_positive_complete);
        // Both photos are uploaded, but submit stays disabled until a city is chosen.
        assertFalse(submit.findViewById(R.id.tv_submit).isEnabled());
        // The city row opens an alert dialog. Its positive button sets the city and enables
        // submit.
        submit.findViewById(R.id.rl_city).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the city", () -> submit.findViewById(R.id.tv_submit).isEnabled());
        assertEquals("南京市", ((TextView) submit.findViewById(R.id.tv_city)).getText().toString());

        submit.findViewById(R.id.tv_submit).performClick();
        idleUntil("the submit", submit::isFinishing);
        // A successful submit finishes the submission, choice and role screens together.
        assertTrue(choose.isFinishing());
        assertTrue(role.isFinishing());
        ChooseRoleActivity again = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        // A new role screen now shows the checking page.
        page(again, R.id.fl_container, MineCheckingFragment.class);
    }

    @Test
    public void imagesPickedBeforeAnUploadIsBackEachFillTheirOwnSlot() throws Exception {
        galleryImage();
        login("13800000003");
        // each screen's picks all go out before any reply is handled
        Activity intermediary = Robolectric.buildActivity(IntermediarySubmitActivity.class).setup().get();
        // Both taps go out before idling, so both uploads are in flight together. Each reply must
        // fill its own slot, which each resubmit label appearing shows.
        intermediary.findViewById(R.id.iv_face).performClick();
        intermediary.findViewById(R.id.iv_positive).performClick();
        idleUntil("both slots uploaded", () -> intermediary.findViewById(R.id.tv_face_resub).isShown()
                && intermediary.findViewById(R.id.tv_positive_resub).isShown());
        Activity labour = Robolectric.buildActivity(LabourSubmitActivity.class).setup().get();
        for (int slot : new int[]{R.id.iv_face1, R.id.iv_positive1, R.id.iv_face2, R.id.iv_positive2}) {
            // All four labour slots are tapped before any upload is back.
            labour.findViewById(slot).performClick();
        }
        idleUntil("all four slots uploaded", () -> labour.findViewById(R.id.tv_face_resub).isShown()
                && labour.findViewById(R.id.tv_positive_resub).isShown()
                && labour.findViewById(R.id.tv_face_resub2).isShown() && labour.findViewById(R.id.tv_positive_resub2).isShown());
    }

    @Test
    public void roleScreenAndStatusPagesContact() throws Exception {
        login("13800000004");
        ChooseRoleActivity checking = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        // For a checking account, the contact button dials the phone number from the app's string
        // resources.
        page(checking, R.id.fl_container, MineCheckingFragment.class).findViewById(R.id.tv_contact).performClick();
        Intent dial = shadowOf(checking).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + checking.getString(R.string.phone), dial.getDataString());

        login("13800000003");
        // A not-submitted account gets the not-submitted page.
        page(Robolectric.buildActivity(ChooseRoleActivity.class).setup().get(), R.id.fl_container, MineNotSubmitFragment.class);

        login("13800000002");
        ChooseRoleActivity passed = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        View success = page(passed, R.id.fl_container, MineCheckSuccessFragment.class);
        // On the passed page, the back arrow and the contact button each finish the role screen,
        // as the two new screens show.
        success.findViewById(R.id.tb_back).performClick();
        assertTrue("the back arrow leaves the page", passed.isFinishing());
        passed = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        page(passed, R.id.fl_container, MineCheckSuccessFragment.class).findViewById(R.id.tv_contact).performClick();
        assertTrue(passed.isFinishing());
    }
}
