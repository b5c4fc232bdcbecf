/*
 * Exercises the profile editor and the screens it opens, checking each change both on screen and
 * in what the server returns for the logged-in account. mine fetches the account's homepage data
 * with the token field, so every test that calls it must set token from login first. edit chains a
 * round trip: click a row, follow the started EditSingleActivity, save, wait for it to finish,
 * then hand its result back to the editor. The label and qualification tests open child screens
 * with next in the same way and wait with idleUntil for server data before asserting.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.yizhiniu.activity.EnterpriseLookBySelfActivity;
import com.dravetix.yizhiniu.ui.personal.activity.AptitudeInermediaryDetailActivity;
import com.dravetix.yizhiniu.ui.personal.activity.AptitudeLabourDetailActivity;
import com.dravetix.yizhiniu.ui.personal.activity.EditInfoActivity;
import com.dravetix.yizhiniu.ui.personal.activity.EditSingleActivity;
import com.dravetix.yizhiniu.ui.personal.activity.LabelManageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The profile editor, its single-value and label screens, and the qualification details. */
public class EditInfoTest extends AppTest {
    /**
     * Set from login by each test that calls mine, which sends it as the Authorization header.
     */
    private String token;

    /** The account's own page as the server gives it now. */
    private JsonObject mine() throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "cattle/user/getHomepageInfoThirdParty")
                .header("Authorization", token).build()).execute().body().string();
        // Only the reply's data object is returned; a field it lacks makes the callers' get calls
        // fail.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the row's EditSingleActivity, saves value there and hands its result back. */
    private static void edit(EditInfoActivity info, int row, String value) throws Exception {
        info.findViewById(row).performClick();
        // The request is only peeked, so next can still take it below; it is kept so that the
        // result can be matched back to it.
        Intent asked = shadowOf(info).peekNextStartedActivityForResult().intent;
        EditSingleActivity single = next(info, EditSingleActivity.class);
        ((EditText) single.findViewById(R.id.et_value)).setText(value);
        single.findViewById(R.id.tb_right).performClick();
        idleUntil("saving " + value, single::isFinishing);
        // Robolectric does not pass a finished activity's result back to its caller on its own, so
        // the result code and intent are delivered by hand.
        shadowOf(info).receiveResult(asked, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
    }

    @Test
    public void editorChangesLogoAreaNamePhoneIntroductionAndCompany() throws Exception {
        token = login("13800000002");
        // A blank 40×30 PNG is written to a fresh temp directory whose path goes into gallery.dir,
        // the file the logo click is then expected to upload.
        File dir = Files.createTempDirectory("gallery").toFile();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "logo.png"));
        System.setProperty("gallery.dir", dir.getPath());
        ActivityController<EnterpriseLookBySelfActivity> self = Robolectric.buildActivity(EnterpriseLookBySelfActivity.class,
                new Intent().putExtra("userType", "INTERMEDIARY")).setup();
        // The own page must show its loaded data before its edit button is used.
        idleUntil("the own page", () -> texts(self.get().getWindow().getDecorView()).contains("昆山本地中介"));
        self.get().findViewById(R.id.tb_right).performClick();
        // The editor is built from the intent the own page started, so it gets the same extras.
        ActivityController<EditInfoActivity> controller = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(self.get()).getNextStartedActivity()).setup();
        EditInfoActivity info = controller.get();
        assertEquals("李明", text(info, R.id.tv_name));

        info.findViewById(R.id.ll_head).performClick();
        idleUntil("the new logo", () -> {
            try {
                // Polls the server, since the upload reply arrives asynchronously; a logo path
                // containing /files/upload_ marks the new file.
                return mine().get("logo").getAsString().contains("/files/upload_");
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed fetch is rethrown
                // unchecked and fails the test.
                throw new AssertionError(e);
            }
        });
        info.findViewById(R.id.ll_area).performClick();
        // Confirms the area picker with its initial choice, which the test expects to be 南京市.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the area", () -> text(info, R.id.tv_area).equals("南京市"));
        edit(info, R.id.ll_name, "李明亮");
        edit(info, R.id.ll_phone, "13900000002");
        edit(info, R.id.ll_introduse, "南京中介，专做电子厂。");
        edit(info, R.id.ll_company_name, "南京明亮人力");
        // These labels change only through the results handed back by edit.
        assertEquals("李明亮", text(info, R.id.tv_name));
        assertEquals("南京明亮人力", text(info, R.id.tv_company_name));

        // Each change must also be stored on the server, not only shown.
        JsonObject now = mine();
        assertEquals("南京市", now.get("cityName").getAsString());
        assertEquals("李明亮", now.get("contactName").getAsString());
        assertEquals("13900000002", now.get("phone").getAsString());
        assertEquals("南京中介，专做电子厂。", now.get("companyIntroduce").getAsString());
        assertEquals("南京明亮人力", now.get("enterpriseName").getAsString());
        // Pausing and resuming makes the editor fetch again, so the phone shown afterwards comes
        // from the server.
        controller.pause().resume();
        idleUntil("the refetched phone", () -> text(info, R.id.tv_phone).equals("13900000002"));
        // The own page likewise reloads on resume and shows the new company name.
        self.pause().resume();
        idleUntil("the own page anew", () -> texts(self.get().getWindow().getDecorView()).contains("南京明亮人力"));
    }

    @Test
    public void labelsAreLimitedToFiveAndSavedAsTags() throws Exception {
        token = login("13800000002");
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("userType", "INTERMEDIARY")).setup().get();
        idleUntil("the profile", () -> text(info, R.id.tv_name).equals("李明"));
        info.findViewById(R.id.ll_tag).performClick();
        LabelManageActivity labels = next(info, LabelManageActivity.class);
        ViewGroup chips = labels.findViewById(R.id.flexboxlayout);
        // Eleven chips once the label list has loaded.
        idleUntil("the label chips", () -> chips.getChildCount() == 11);
        // 服务好 and 带队面试 are the account's; cleared, none is left to save
        assertTrue(chips.getChildAt(5).isSelected() && chips.getChildAt(6).isSelected());
        chips.getChildAt(10).performClick();
        labels.findViewById(R.id.tb_right).performClick();
        // Saving with no label selected is refused with a toast.
        assertEquals("请选择至少选择一个标签", ShadowToast.getTextOfLatestToast());
        // five are taken, the sixth is refused
        for (int i : new int[]{5, 6, 0, 1, 2, 3}) {
            chips.getChildAt(i).performClick();
        }
        assertEquals("最多选择五个企业标签", ShadowToast.getTextOfLatestToast());
        assertTrue(chips.getChildAt(2).isSelected() && !chips.getChildAt(3).isSelected());
        labels.findViewById(R.id.tb_right).performClick();
        idleUntil("the save", labels::isFinishing);
        // The server now holds five tags, those of chips 5, 6, 0, 1 and 2.
        assertEquals(5, mine().getAsJsonArray("tags").size());

        EditInfoActivity reopened = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("userType", "INTERMEDIARY")).setup().get();
        idleUntil("the profile anew", () -> text(reopened, R.id.tv_name).equals("李明"));
        reopened.findViewById(R.id.ll_tag).performClick();
        ViewGroup saved = next(reopened, LabelManageActivity.class).findViewById(R.id.flexboxlayout);
        idleUntil("the saved labels", () -> saved.getChildCount() == 11);
        // The reopened screen marks the saved labels: chips 0 and 2 selected, the refused chip 3
        // not.
        assertTrue(saved.getChildAt(0).isSelected() && saved.getChildAt(2).isSelected() && !saved.getChildAt(3).isSelected());
    }

    @Test
    public void theLabelRowWaitsForAProfileToTakeTheTagsFrom() throws Exception {
        login("13800000002");
        // The login happens before the client is pointed at an unreachable address, so the editor
        // has a token but never gets a profile.
        System.setProperty("api.host", "http://127.0.0.1:1/");
        MyApplication.getInstance().initHttp();
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("userType", "INTERMEDIARY")).setup().get();
        info.findViewById(R.id.ll_tag).performClick();
        // With no profile loaded, clicking the label row starts nothing.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void qualificationRowsShowTheDetailsAndContactDials() throws Exception {
        // Each row holds an account, its user type and a string its qualification detail must
        // show; the LABOUR account gets the labour detail screen and contact view, the other the
        // intermediary ones.
        String[][] roles = {{"13800000001", "LABOUR", "91320505MA1X2Y3Z4K"}, {"13800000002", "INTERMEDIARY", "320583199005062345"}};
        for (String[] role : roles) {
            token = login(role[0]);
            EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class, new Intent().putExtra("userType", role[1])).setup().get();
            info.findViewById(R.id.ll_type).performClick();
            boolean labour = role[1].equals("LABOUR");
            Activity detail = labour ? next(info, AptitudeLabourDetailActivity.class) : next(info, AptitudeInermediaryDetailActivity.class);
            idleUntil("the qualification", () -> texts(detail.getWindow().getDecorView()).contains(role[2]));
            detail.findViewById(labour ? R.id.tv_contact_labour : R.id.tv_contact).performClick();
            // The contact view dials the app's phone string resource through a tel: URI.
            assertEquals("tel:" + detail.getString(R.string.phone), shadowOf(detail).getNextStartedActivity().getDataString());
        }
    }
}
