/*
 * Drives the factory detail screen under Robolectric against the test server, checking what the
 * page shows and where each of its buttons leads. open logs in, keeps the returned token in the
 * token field, builds the activity and waits for the bottom tool fragment's view. tool depends on
 * that wait, because it dereferences that fragment's view. ask reads the server's state with the
 * same token, so a test can check that a tap really reached the server, and waitASecond advances
 * the main looper clock between taps. report opens the dialog fragment tagged "complain" and
 * returns its dialog once all five labels are present.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.yizhiniu.activity.ChooseRoleActivity;
import com.dravetix.yizhiniu.activity.ConsultActivity;
import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.activity.EnterpriseLookBySelfActivity;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.fragment.BottomToolFragment;
import com.dravetix.yizhiniu.fragment.EnterpriseDetailFragment;
import com.dravetix.yizhiniu.fragment.FactoryDetailFragment;
import com.dravetix.yizhiniu.ui.personal.activity.AddFactoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineDraftActivity;
import com.dravetix.yizhiniu.widget.itemremove.ItemRemoveRecyclerView;
import com.dravetix.yizhiniu.window.ShareCustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The factory page and what its bottom bar, title bar and owner's buttons lead to. */
public class FactoryDetailTest extends AppTest {
    /**
     * Set by open or by a test's own login call; ask sends it as the Authorization header, so it
     * must be set before ask runs, and the failing-consult test uses it to make the server drop
     * this session.
     */
    private String token;

    /** A factory of another company, opened from a list row as FactoryFragment does. */
    private FactoryDetailActivity open(String phone, String id) throws Exception {
        // The login comes before the activity is built, so the page loads as that user.
        token = login(phone);
        // setup takes the activity through its creation lifecycle, but the fragments fill in
        // later, hence the wait that follows.
        FactoryDetailActivity page = Robolectric.buildActivity(FactoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FactoryDetailActivity.class)
                        .putExtra("id", id).putExtra("isShowHome", true)).setup().get();
        // Both checks are needed: the fragment can be attached before its view exists, and tool
        // reads getView without a null check.
        idleUntil("the factory", () -> page.findFragment(BottomToolFragment.class) != null
                && page.findFragment(BottomToolFragment.class).getView() != null);
        return page;
    }

    /**
     * Searches only the bottom tool fragment's view, not the whole activity; called before open's
     * wait has passed, it throws a NullPointerException.
     */
    private static View tool(FactoryDetailActivity page, int id) {
        return page.findFragment(BottomToolFragment.class).getView().findViewById(id);
    }

    /** What the server answers the token on path. */
    private String ask(String path) {
        // A new OkHttpClient per call, run synchronously on the test thread; the raw body is
        // returned so tests can search it for JSON fragments such as an id or an empty rows array.
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                    .header("Authorization", token).build()).execute().body().string();
        } catch (IOException e) {
            // ask declares no checked exception, so callers, including the wait conditions, do not
            // have to handle IOException.
            throw new UncheckedIOException(e);
        }
    }

    private static void waitASecond() {
        // Runs every task posted on the paused main looper with a delay of up to one second; the
        // tests use it to space out repeated taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pageShowsTheFactoryAndItsEnterpriseCardAndLeadsToTheEnterprisePage() throws Exception {
        // The enterprise behind factory 1001 is 101, as the last assertion checks.
        FactoryDetailActivity page = open("13800000006", "1001");
        // As the exact assertions below show, texts ends each view's text with a newline, so an
        // entry such as "信用评分\n95" matches a label followed by its value, and the bottom bar's
        // four labels match in order.
        String shown = texts(page.getWindow().getDecorView());
        for (String s : new String[]{"举报", "苏州鑫源劳务派遣有限公司", "信用评分\n95", "陈建国", "13800000001",
                "苏州工业园区某电子科技厂", "返费结算", "综合月薪5500-6500元", "2030-12-31", "备注\n返费：入职满55天返2000元",
                "分享\n关注\n电话联系\n在线咨询"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        View card = page.findFragment(EnterpriseDetailFragment.class).getView();
        assertEquals("正规企业\n返费及时\n岗位多\n", texts(card.findViewById(R.id.flexbox)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_rz).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_vip).getVisibility());
        // For a qualified viewer the qualification tip stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tip_go_rz).getVisibility());
        card.findViewById(R.id.li_home).performClick();
        // The enterprise card's home button opens the enterprise page for someone other than its
        // owner, with the enterprise id passed as a string extra.
        assertEquals("101", next(page, EnterpriseLookByOtherActivity.class).getIntent().getStringExtra("enterpriseId"));
    }

    @Test
    public void aRecreatedPageShowsTheFactoryAgain() throws Exception {
        login("13800000006");
        // Unlike open, this keeps the controller, so that recreate can destroy the activity and
        // rebuild it from the same intent, as a configuration change would.
        ActivityController<FactoryDetailActivity> page = Robolectric.buildActivity(FactoryDetailActivity.class,
                new Intent().putExtra("id", "1001").putExtra("isShowHome", true)).setup();
        idleUntil("the factory", () -> page.get().findFragment(BottomToolFragment.class) != null);
        page.recreate();
        // After the rebuild both fragments must fill in again, so each one is checked for a string
        // of its own.
        idleUntil("the factory again", () -> texts(page.get().findFragment(FactoryDetailFragment.class).getView()).contains("综合月薪5500-6500元")
                && texts(page.get().findFragment(EnterpriseDetailFragment.class).getView()).contains("苏州鑫源劳务派遣有限公司"));
    }

    @Test
    public void aViewerWithoutQualificationIsSentToChooseARoleUntilQualified() throws Exception {
        // 13800000003 has no qualification; factory 1026 has no remarks
        FactoryDetailActivity page = open("13800000003", "1026");
        assertFalse(texts(page.findFragment(FactoryDetailFragment.class).getView()).contains("备注"));
        View tip = page.findViewById(R.id.tip_go_rz);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Each entry point that needs qualification is tapped in turn, and every tap must start
        // the role chooser instead of acting.
        for (View v : new View[]{tip, page.findViewById(R.id.tb_right), tool(page, R.id.li_follow),
                tool(page, R.id.tv_call), tool(page, R.id.tv_consult)}) {
            v.performClick();
            next(page, ChooseRoleActivity.class);
        }
        // No tap reached the server: this viewer still follows nothing.
        assertTrue(ask("cattle/attent/getMyAttentFactory").contains("\"rows\":[]"));
        // qualification sent: the page refreshes as the qualification screens tell it to
        ask("cattle/enterprise/addEnterprise?type=2&cardZ=z.png&cardF=f.png&cityName=苏州");
        // The page listens on the default EventBus, and the tip hides as soon as the event is
        // posted, before any looper idling.
        EventBus.getDefault().post(new FactoryDetailActivity.RefreshZizhiTipEvent());
        assertEquals(View.GONE, tip.getVisibility());
        // The follow tap is repeated a second apart until it no longer starts another screen, that
        // is, until the page has reloaded with the new qualification.
        idleUntil("the refreshed page", () -> {
            waitASecond();
            tool(page, R.id.li_follow).performClick();
            return shadowOf(page).getNextStartedActivity() == null;
        });
        // The tap that was accepted then reaches the server as a follow of 1026.
        idleUntil("the follow", () -> ask("cattle/attent/getMyAttentFactory").contains("\"id\":\"1026\""));
    }

    @Test
    public void followTurnsToFollowedAndBackAndTheServerAgrees() throws Exception {
        FactoryDetailActivity page = open("13800000006", "1001");
        View follow = tool(page, R.id.li_follow);
        follow.performClick();
        // Idling runs the click's posted work, so the label has changed before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已关注\n", texts(follow));
        idleUntil("the follow", () -> ask("cattle/attent/getMyAttentFactory").contains("\"id\":\"1001\""));
        // A second passes before the unfollow tap, so the two taps do not come back to back.
        waitASecond();
        follow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关注\n", texts(follow));
        idleUntil("the unfollow", () -> !ask("cattle/attent/getMyAttentFactory").contains("\"id\":\"1001\""));
    }

    @Test
    public void callCountsAContactAndDials() throws Exception {
        FactoryDetailActivity page = open("13800000006", "1001");
        tool(page, R.id.tv_call).performClick();
        // The dial intent is started straight away, while the contact count reaches the server
        // later and is polled for below.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        idleUntil("the contact count", () -> ask("cattle/user/getHomepageInfoThirdParty?enterpriseId=101").contains("\"contactNum\":\"87\""));
    }

    @Test
    public void aConsultReachesTheServerAndClosesThePage() throws Exception {
        FactoryDetailActivity page = open("13800000006", "1001");
        tool(page, R.id.tv_consult).performClick();
        ConsultActivity consult = next(page, ConsultActivity.class);
        // The consult screen shows the name of the factory it was opened from.
        assertTrue(texts(consult.getWindow().getDecorView()).contains("苏州工业园区某电子科技厂"));
        EditText value = consult.findViewById(R.id.et_value);
        View send = consult.findViewById(R.id.tv_consult);
        // Text that is only blank keeps the send button disabled.
        value.setText("   ");
        assertFalse(send.isEnabled());
        value.setText("请问还招女工吗");
        // The counter shows the length of the text, seven characters here.
        assertEquals("7", ((TextView) consult.findViewById(R.id.tv_num)).getText().toString());
        send.performClick();
        // The server is asked for the stored consult only after sending has closed the screen.
        idleUntil("the page to close", consult::isFinishing);
        assertTrue(ask("cattle/consult/getMyConsult").contains("请问还招女工吗"));
    }

    @Test
    public void aConsultThatFailsStaysAndLeavingAsksFirst() throws Exception {
        FactoryDetailActivity page = open("13800000006", "1001");
        tool(page, R.id.tv_consult).performClick();
        ConsultActivity consult = next(page, ConsultActivity.class);
        ((EditText) consult.findViewById(R.id.et_value)).setText("返费怎么算？");
        // The server stops accepting this token, so the send fails, a toast reports it, and the
        // screen stays open.
        server.forgetToken(token);
        consult.findViewById(R.id.tv_consult).performClick();
        idleUntil("the failure", () -> "发送失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // A back press asks for confirmation instead of leaving at once.
        consult.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认离开吗？", shadowOf(ask).getMessage().toString());
        // On this dialog the positive button cancels leaving.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consult.isFinishing());
        consult.onBackPressed();
        // The negative button is the one that confirms leaving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(consult.isFinishing());
    }

    /** Opens 举报 and waits for the report labels. */
    private Dialog report(FactoryDetailActivity page) throws Exception {
        // The title bar's right button opens the report dialog.
        page.findViewById(R.id.tb_right).performClick();
        idleUntil("the report labels", () -> {
            // The dialog exists only once the fragment has been shown, and its labels appear after
            // that, so all three checks are made on each poll.
            DialogFragment f = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("complain");
            return f != null && f.getDialog() != null
                    && ((ViewGroup) f.getDialog().findViewById(R.id.flexboxLayout)).getChildCount() == 5;
        });
        // The fragment is looked up again, because the wait condition cannot hand it out.
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("complain")).getDialog();
    }

    @Test
    public void aReportWithALabelIsStoredAndTheSuccessPanelShows() throws Exception {
        Dialog dialog = report(open("13800000006", "1001"));
        ViewGroup labels = dialog.findViewById(R.id.flexboxLayout);
        assertEquals("虚假信息\n收取费用\n联系不上\n工资不符\n其他\n", texts(labels));
        View submit = dialog.findViewById(R.id.confirm);
        // With no label ticked and no text entered, submit starts disabled.
        assertFalse(submit.isEnabled());
        // The second label is ticked.
        labels.getChildAt(1).performClick();
        ((EditText) dialog.findViewById(R.id.et_value)).setText("押金不退");
        // The counter shows four, the length of the entered text.
        assertEquals("4", ((TextView) dialog.findViewById(R.id.tv_num)).getText().toString());
        submit.performClick();
        // A successful send hides the form and shows the success panel in its place.
        idleUntil("the success panel", () -> dialog.findViewById(R.id.frame_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.frame_form).getVisibility());
    }

    @Test
    public void aReportCanBeSentWithALabelOrTextAndNotWithout() throws Exception {
        Dialog dialog = report(open("13800000006", "1001"));
        View label = ((ViewGroup) dialog.findViewById(R.id.flexboxLayout)).getChildAt(0);
        EditText text = dialog.findViewById(R.id.et_value);
        View submit = dialog.findViewById(R.id.confirm);
        // Submit needs either a ticked label or text that is not blank; here text is entered, then
        // the label is ticked and unticked again.
        text.setText("联系不上人");
        label.performClick();
        label.performClick();
        assertTrue("text left after a label is unticked", submit.isEnabled());
        // The label is ticked again, then the text is blanked.
        label.performClick();
        text.setText(" ");
        assertTrue("a label left after the text is cleared", submit.isEnabled());
        // Unticking the label leaves neither condition, so submit turns disabled.
        label.performClick();
        assertFalse(submit.isEnabled());
        // Even when tapped, the form is still shown afterwards, so no report went out.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.frame_form).getVisibility());
    }

    @Test
    public void shareOffersTheFactorysTitleAndLink() throws Exception {
        FactoryDetailActivity page = open("13800000006", "1001");
        View share = tool(page, R.id.li_share);
        // The tap is repeated inside the wait until the latest dialog is the share sheet.
        idleUntil("the share sheet", () -> {
            share.performClick();
            return ShadowDialog.getLatestDialog() instanceof ShareCustomDialog;
        });
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("苏州工业园区某电子科技厂正在招人", ((TextView) sheet.findViewById(R.id.tv_share_title)).getText().toString());
        sheet.findViewById(R.id.tv_share).performClick();
        // The sheet's share button starts a chooser, and the send intent itself is the one wrapped
        // in its EXTRA_INTENT.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("苏州工业园区某电子科技厂正在招人", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the link is checked, so the base address does not matter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/factory/1001"));
    }

    @Test
    public void theOwnerReEditsOrDeletesAPublishedFactoryAndItLeavesTheList() throws Exception {
        // An owner account this time, starting from its own list of published factories (status 1)
        // rather than through open.
        token = login("13800000001");
        MineDraftActivity list = Robolectric.buildActivity(MineDraftActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineDraftActivity.class).putExtra("status", 1)).setup().get();
        ItemRemoveRecyclerView rows = list.findViewById(R.id.item_remove_recycle_view);
        idleUntil("the published factories", () -> rows.getAdapter().getItemCount() > 0);
        // The row count before deletion, used to check that exactly one row leaves the list.
        int count = rows.getAdapter().getItemCount();
        // View holders exist only once the list has been laid out.
        layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        FactoryDetailActivity page = next(list, FactoryDetailActivity.class);
        String id = page.getIntent().getStringExtra("id");
        idleUntil("the factory", () -> texts(page.findFragment(FactoryDetailFragment.class).getView()).contains("面试要求"));
        // For the owner the bottom tool bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.content_bottom_tool).getVisibility());
        page.findFragment(EnterpriseDetailFragment.class).getView().findViewById(R.id.li_home).performClick();
        // For the owner, the enterprise home button opens the enterprise's own view.
        next(page, EnterpriseLookBySelfActivity.class);

        View reEdit = page.findViewById(R.id.share_factory);
        assertTrue(texts(reEdit).contains("重新编辑"));
        reEdit.performClick();
        // peek reads the started intent without taking it, so next can still take it afterwards.
        Intent edit = shadowOf(page).peekNextStartedActivity();
        next(page, AddFactoryActivity.class);
        // The edit screen receives editorType 2 and the factory's id.
        assertEquals(2, edit.getIntExtra("editorType", 0));
        assertEquals(id, edit.getStringExtra("factoryId"));

        // The same title-bar button that reports for other viewers reads delete for the owner.
        TextView delete = page.findViewById(R.id.tb_right);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除?", shadowOf(confirm).getMessage().toString());
        // On this confirm dialog the negative button is the one that deletes.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil("the page to close", page::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // By the time the page has closed, the list behind it has already dropped the row.
        assertEquals(count - 1, rows.getAdapter().getItemCount());
        // The server's list of published factories no longer holds the id.
        assertFalse(ask("cattle/factory/getMyFactoryPage?status=1").contains("\"id\":\"" + id + "\""));
    }
}
