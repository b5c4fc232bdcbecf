/*
 * Checks the settings screen and the feedback screen. On settings it clears a cache file written
 * beforehand, checks the contact row's dial intent, and checks the screens the other rows start.
 * On feedback it checks that emoji and blank text are refused and that a valid submission is
 * stored.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.yizhiniu.ui.personal.activity.AboutUsActivity;
import com.dravetix.yizhiniu.ui.personal.activity.AdviceActivity;
import com.dravetix.yizhiniu.ui.personal.activity.ChangePassWordActivity;
import com.dravetix.yizhiniu.ui.personal.activity.ChangePhoneActivity;
import com.dravetix.yizhiniu.ui.personal.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** 设置中心 and 意见反馈. */
public class SettingTest extends AppTest {

    @Test
    public void settingsClearTheCacheDialTheContactAndOpenTheirScreens() throws Exception {
        // A 3 KB file in the cache folder gives the size label something other than 0.0KB before
        // clearing.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html").toPath(), new byte[3 * 1024]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_clear);
        assertNotEquals("0.0KB", size.getText().toString());
        tap(setting, R.id.rl_clear);
        assertEquals("0.0KB", size.getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        tap(setting, R.id.rl_contact);
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        tap(setting, R.id.rl_change_password);
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // tap just before it started.
        assertEquals(ChangePassWordActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting, R.id.rl_change_account);
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting, R.id.rl_advise);
        assertEquals(AdviceActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tap(setting, R.id.rl_about_us);
        AboutUsActivity about = next(setting, AboutUsActivity.class);
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void feedbackRefusesEmojiAndBlankAndIsStored() throws Exception {
        login("13800000003");
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        EditText text = advice.findViewById(R.id.et_advise);
        // The text ends in an emoji written as a surrogate pair. The whole input is emptied, not
        // only the emoji dropped.
        text.setText("很好用\uD83D\uDE00");
        assertEquals("", text.getText().toString());
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        // Spaces only are refused on save, just like an empty box.
        text.setText("   ");
        advice.findViewById(R.id.btn_save).performClick();
        assertEquals("请写下您的意见或建议", ShadowToast.getTextOfLatestToast());

        text.setText("希望能按夜班筛选工厂");
        advice.findViewById(R.id.btn_save).performClick();
        // The screen finishes after the send succeeds; the toast and the stored content are
        // checked after that.
        idleUntil("the feedback sent", advice::isFinishing);
        assertEquals("您的反馈已记录,感谢您的支持!", ShadowToast.getTextOfLatestToast());
        assertEquals("[希望能按夜班筛选工厂]", server.feedbacks().toString());
    }

    /** Taps a row; ButterKnife's listener takes the next tap only after the looper has run. */
    private static void tap(SettingActivity setting, int id) {
        setting.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
