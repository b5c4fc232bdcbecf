/*
 * Drives the splash, guide, SMS-code login and registration screens through Robolectric and checks
 * four things: the screens each one starts, the toasts it shows, and the token and phone kept in
 * the "sputil" preferences. Each test builds an activity with setup() and then waits with
 * idleUntil on a condition before it asserts, because the server replies and screen jumps come
 * later, not during the click. The login helper returns the token it stored, and later steps
 * compare against it or hand it to the server helper.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.base.tools.SpUtil;
import com.dravetix.yizhiniu.exception.LoginException;
import com.dravetix.yizhiniu.ui.WebViewActivity;
import com.dravetix.yizhiniu.ui.login.activity.GuideActivity;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.dravetix.yizhiniu.ui.login.activity.RegisterActivity;
import com.dravetix.yizhiniu.ui.login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash and guide, login by SMS code, register. */
public class LoginTest extends AppTest {

    /**
     * Opens the same preference file that the app writes. The tests can then read the stored token
     * and phone and preset the first-install flag.
     */
    private final SpUtil sp = new SpUtil(RuntimeEnvironment.getApplication(), "sputil");

    @Test
    public void firstStartShowsTheGuideOnceLaterStartsGoToMainAndRefreshTheToken() throws Exception {
        // setup() runs the splash through create, start and resume. The jump to the next screen is
        // not started at once, so it is awaited on the next line.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil("the jump", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        // On a first start the splash opens the guide. The second test sets the first-install flag
        // to false and goes straight to main instead.
        GuideActivity guide = next(welcome, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.tv_enter);
        // The guide has three pages and keeps the enter button gone until the last one, index 2,
        // is current.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        next(guide, MainActivity.class);

        // A login stores a token. The next splash must replace it with a refreshed one before it
        // jumps, and the wait compares against this value to tell the two apart.
        String token = login("13800000001");
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Both conditions must hold, so the main screen is only checked after the token has
        // changed.
        idleUntil("the refresh and the jump", () -> !token.equals(sp.getStringValue("token"))
                && shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
        // The refreshed token is not empty, so the refresh kept the user logged in.
        assertFalse(sp.getStringValue("token").isEmpty());
    }

    @Test
    public void aStoredTokenTheServerForgotShowsTheExpiredDialogOverMainNotOverTheSplash() throws Exception {
        // Closes any dialog held by the shared LoginException instance. The latest alert dialog
        // awaited below is then the one this run raises.
        LoginException.getInstance().closeDialog();
        // With the install already recorded, the splash skips the guide.
        sp.setValue("firstinstall", false);
        // The server forgets the token it just issued, so the stored token is one it no longer
        // accepts.
        server.forgetToken(login("13800000001"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleUntil("the jump", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = next(welcome, MainActivity.class);
        idleUntil("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog's context wraps the main screen. This shows it was raised after the jump, not
        // over the splash that sent the request.
        assertSame(main, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        // Handling the expired token resets the stored one to an empty string.
        assertEquals("", sp.getStringValue("token"));
    }

    @Test
    public void theMeTabLogsInBySmsCodeAndRefusesAnEmptyPhoneOrAWrongCode() throws Exception {
        // The fourth bottom-bar item, index 3, is the me tab; in this state a tap on it opens the
        // code login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        LoginCodeActivity login = next(main, LoginCodeActivity.class);
        TextView getCode = login.findViewById(R.id.tv_getCode);
        View submit = login.findViewById(R.id.bt_login);
        // With no phone entered, submit shows the enter-phone toast and the get-code button shows
        // the bad-format toast.
        submit.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        getCode.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_account)).setText("13800000003");
        getCode.performClick();
        idleUntil("the code", () -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The button counts down from 60 and reads 60S or 59S depending on whether a tick has
        // already passed. It stays disabled while counting.
        assertTrue(getCode.getText().toString().matches("(60|59)S"));
        assertFalse(getCode.isEnabled());
        // Moving the main looper's clock on by the full 60 seconds ends the countdown. The button
        // gets back its first label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        String code = server.lastCode("13800000003");
        EditText codeInput = login.findViewById(R.id.verificationCodeInput);
        // Picks a code that surely differs from the real one: 0000, or 1111 when the real code is
        // 0000.
        codeInput.setText(code.equals("0000") ? "1111" : "0000");
        submit.performClick();
        idleUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open and stores no token.
        assertFalse(login.isFinishing());
        assertEquals("", sp.getStringValue("token"));

        codeInput.setText(code);
        submit.performClick();
        // Success finishes the screen and stores both the token and the phone number.
        idleUntil("the login", login::isFinishing);
        assertFalse(sp.getStringValue("token").isEmpty());
        assertEquals("13800000003", sp.getStringValue("num_phone"));
    }

    @Test
    public void aNewPhoneRegistersWithTheCodeFromTheServerAndLandsLoggedIn() throws Exception {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        EditText password = register.findViewById(R.id.et_password);
        EditText codeInput = register.findViewById(R.id.verificationCodeInput);
        View submit = register.findViewById(R.id.bt_register);
        ((EditText) register.findViewById(R.id.et_account)).setText("13912345678");
        register.findViewById(R.id.tv_getCode).performClick();
        // Waits until the server has issued a code for the new number, read back through the
        // server helper.
        idleUntil("the code", () -> server.lastCode("13912345678") != null);

        // enabled only with an 11-digit phone, a password of 6 or more and a 4-digit code
        password.setText("abc123");
        // Only three of the four code digits keep submit disabled, even with a 6-character
        // password.
        codeInput.setText(server.lastCode("13912345678").substring(0, 3));
        assertFalse(submit.isEnabled());
        codeInput.setText(server.lastCode("13912345678"));
        assertTrue(submit.isEnabled());
        // A 5-character password disables submit again; going back to 6 re-enables it.
        password.setText("abc12");
        assertFalse(submit.isEnabled());
        password.setText("abc123");
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Registration logs the user in: a token is stored, the success toast shows and main is
        // started.
        idleUntil("the token", () -> !sp.getStringValue("token").isEmpty());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        next(register, MainActivity.class);
    }

    @Test
    public void registerLinksOpenTheAgreementAndThePrivacyPolicy() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row pairs a link label with the address the web screen must load. The ids at the
        // same index are the text views that open them.
        String[][] links = {{"用户服务协议", "http://app.example//bulls/agreement.html"},
                {"隐私政策", "http://app.example//bulls/PrivacyPolicy.html"}};
        int[] ids = {R.id.tv_xieyi, R.id.tv_yisi};
        for (int i = 0; i < 2; i++) {
            register.findViewById(ids[i]).performClick();
            WebViewActivity web = next(register, WebViewActivity.class);
            // The web screen shows the label among its texts and its WebView last loaded the
            // matching address.
            assertTrue(texts(web.getWindow().getDecorView()).contains(links[i][0]));
            assertEquals(links[i][1], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
