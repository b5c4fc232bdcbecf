/*
 * Robolectric tests that drive the settings screens against the test server and check both what
 * the app shows (toasts, dialogs, the next activity) and what the server now holds, probing the
 * server with status, a direct OkHttp call that reads the status field of the JSON reply. meTab
 * logs in and waits until the me tab has stored the phone, keeping the token for later
 * comparisons; click and the idle waits let posted handlers run before anything is asserted.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.base.tools.SpUtil;
import com.dravetix.yizhiniu.exception.LoginException;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.dravetix.yizhiniu.ui.personal.activity.ChangePassWordActivity;
import com.dravetix.yizhiniu.ui.personal.activity.ChangePhoneActivity;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Change password, change phone, logout and the session-expired dialog. */
public class AccountTest extends AppTest {

    /**
     * Reads the same preference file the app writes; the tests use its token and num_phone keys.
     */
    private final SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication(), "sputil");
    /**
     * Set only by meTab; JUnit builds a new instance for each test, so it stays null in tests that
     * call login directly.
     */
    private String token;

    @Test
    public void aPasswordChangeLogsOutAndTheOldPasswordFails() throws Exception {
        login("13800000003");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_change_password));
        ChangePassWordActivity change = next(setting, ChangePassWordActivity.class);
        ((EditText) change.findViewById(R.id.et_account)).setText("13800000003");
        ((EditText) change.findViewById(R.id.et_password)).setText("654321");
        change.findViewById(R.id.tv_getCode).performClick();
        idleUntil("the code", () -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastCode("13800000003");
        // The first code typed is one certain to differ from the server's: 1111 when the real code
        // is 0000, otherwise 0000.
        EditText codeInput = change.findViewById(R.id.verificationCodeInput);

        // a refusal shows the server's message, which Error hands over as its second argument
        codeInput.setText(code.equals("0000") ? "1111" : "0000");
        change.findViewById(R.id.bt_register).performClick();
        idleUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        codeInput.setText(code);
        change.findViewById(R.id.bt_register).performClick();
        idleUntil("the change", change::isFinishing);
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change clears the stored token, seen here as the empty string.
        assertEquals("", sp.getStringValue("token"));
        next(change, LoginCodeActivity.class);
        next(change, MainActivity.class);
        // These are status fields of the JSON replies, not HTTP codes: the old password is now
        // refused with 400 and the new one accepted with 200.
        assertEquals(400, status("jwt/token", "", "phone", "13800000003", "password", "123456"));
        assertEquals(200, status("jwt/token", "", "phone", "13800000003", "password", "654321"));
    }

    @Test
    public void aPhoneChangeMovesTheAccountAndStoresTheNewTokenAndPhone() throws Exception {
        meTab("13800000003");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_change_account));
        ChangePhoneActivity change = next(setting, ChangePhoneActivity.class);
        assertEquals("13800000003", ((TextView) change.findViewById(R.id.tv_current_phone)).getText().toString());
        ((EditText) change.findViewById(R.id.et_account)).setText("13912345678");
        change.findViewById(R.id.tv_getCode).performClick();
        // Waits on the server's record of the code for the new number rather than on a toast.
        idleUntil("the code", () -> server.lastCode("13912345678") != null);
        ((EditText) change.findViewById(R.id.verificationCodeInput)).setText(server.lastCode("13912345678"));
        change.findViewById(R.id.bt_complete).performClick();
        idleUntil("the change", change::isFinishing);
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", sp.getStringValue("num_phone"));
        // The change issues a new token, which must differ from the one meTab kept and be accepted
        // by getUserInfo.
        assertNotEquals(token, sp.getStringValue("token"));
        assertEquals(200, status("cattle/user/getUserInfo", sp.getStringValue("token")));
        assertEquals(200, status("jwt/token", "", "phone", "13912345678", "password", "123456"));
        // The account now logs in only with the new number.
        assertEquals(400, status("jwt/token", "", "phone", "13800000003", "password", "123456"));
    }

    @Test
    public void logoutDropsTheTokenOpensTheLoginScreenAndPutsMainBackOnItsFirstTab() throws Exception {
        MainActivity main = meTab("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.btn_exit));
        // The exit button opens a confirmation dialog; pressing its positive button is what logs
        // out.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出？", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("", sp.getStringValue("token"));
        next(setting, LoginCodeActivity.class);
        // MainActivity, still alive from meTab, is expected back on its first tab after logout.
        assertTrue(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).isSelected());
        // The old token is polled until the server answers 401 for it.
        idleUntil("the server to drop the token", () -> status("cattle/user/getUserInfo", token) == 401);
    }

    @Test
    public void whenTheServerForgetsTheTokenTheNextRequestAsksToLogInAgain() throws Exception {
        // Closes any dialog the shared LoginException instance still holds, so the dialog found
        // below belongs to this test.
        LoginException.getInstance().closeDialog();
        MainActivity main = meTab("13800000001");
        ViewGroup tabs = main.findViewById(R.id.bottomBar);
        // Tab 0 is selected before the token is forgotten, so that selecting tab 3 afterwards
        // sends a request with the now unknown token.
        tabs.getChildAt(0).performClick();
        server.forgetToken(token);
        tabs.getChildAt(3).performClick();
        idleUntil("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(expired.isShowing());
        assertEquals("登录已过期，请重新登录", shadowOf(expired).getMessage().toString());
        assertEquals("", sp.getStringValue("token"));

        click(expired.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with isOther set to the string 1.
        assertEquals("1", login.getStringExtra("isOther"));
        next(main, MainActivity.class);
    }

    /** Taps the view and lets the main looper run what the tap posted (ButterKnife, dialog buttons). */
    private static void click(View view) {
        view.performClick();
        // Without idling, handlers posted by the click would not yet have run when the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs phone in and opens the me tab, which stores the phone under num_phone. */
    private MainActivity meTab(String phone) throws Exception {
        token = login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        idleUntil("the user info", () -> phone.equals(sp.getStringValue("num_phone")));
        return main;
    }

    /** The status of the server's reply to path with these form fields, sent with token. */
    private int status(String path, String token, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form holds names and values in turn, e.g. phone, 13800000003, password, 123456 yields
        // the two fields phone and password; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", token).post(body.build()).build();
        // try-with-resources closes the reply; the result is the status field of its JSON body.
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(reply.body().string()).getAsJsonObject().get("status").getAsInt();
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
