/*
 * Drives the consult screens end to end against the backend. Consults are posted either through
 * ConsultActivity or straight to the addConsult endpoint by send. The received list
 * (AdvisoryMsgActivity) and the sent list (MineAdvisoryActivity) are then opened, waited on with
 * idleUntil, laid out and read back as text. Rows are opened by clicking a view holder's layout
 * and followed with next, or deleted with swipeOpenAndDelete, which needs the list laid out first
 * so that row views exist. login replaces the stored token, so each test logs in as the asker
 * before sending and as the receiver before opening the received list.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.yizhiniu.activity.ConsultActivity;
import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.ui.personal.activity.AdvisoryMsgActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineAdvisoryActivity;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 咨询消息 (consults a labour company received) and 我的咨询 (consults one sent). */
public class ConsultTest extends AppTest {

    @Test
    public void consultFromAFactoryPageReachesBothSidesWhichOpenTheOtherAndDelete() throws Exception {
        // The asker logs in first, so the factory page and ConsultActivity send with this
        // account's stored token.
        login("13800000002");
        FactoryDetailActivity factory = Robolectric.buildActivity(FactoryDetailActivity.class,
                new Intent().putExtra("id", "1003")).setup().get();
        // The bottom bar comes with the asynchronously loaded factory page; clicking before it
        // exists would throw on a null view.
        idleUntil("the bottom bar", () -> factory.findViewById(R.id.tv_consult) != null);
        factory.findViewById(R.id.tv_consult).performClick();
        // next checks that the started intent names ConsultActivity and builds the screen from
        // that intent, so the factory id arrives in the extras the factory page set.
        ConsultActivity consult = next(factory, ConsultActivity.class);
        ((EditText) consult.findViewById(R.id.et_value)).setText("面板厂还要夜班普工吗？");
        consult.findViewById(R.id.tv_consult).performClick();
        // The screen finishing is the only sign that the consult was accepted.
        idleUntil("the consult sent", consult::isFinishing);

        MineAdvisoryActivity mine = Robolectric.buildActivity(MineAdvisoryActivity.class).setup().get();
        RecyclerView sent = mine.findViewById(R.id.item_remove_recycle_view);
        // Two rows: the consult just sent plus one that the seeded data already holds for this
        // account.
        idleUntil("my consults", () -> sent.getAdapter().getItemCount() == 2);
        // Without a layout pass the RecyclerView has no child views, and getChildAt(0) would be
        // null.
        layOut(sent);
        // Child 0 is the top row, so the new consult is listed first.
        String row = texts(sent.getChildAt(0));
        assertTrue(row, row.contains("昆山光电显示面板厂") && row.contains("面板厂还要夜班普工吗？"));
        ((BaseViewHolder) sent.findViewHolderForAdapterPosition(0)).layout.performClick();
        assertEquals("1003", next(mine, FactoryDetailActivity.class).getIntent().getStringExtra("id"));
        swipeOpenAndDelete(sent, 0);
        // The count only drops once the main looper has handled the delete reply, hence the wait.
        idleUntil("my row gone", () -> sent.getAdapter().getItemCount() == 1);

        // Switches to the receiving labour company; screens built from here on use the token that
        // this login stored.
        login("13800000001");
        AdvisoryMsgActivity msgs = Robolectric.buildActivity(AdvisoryMsgActivity.class).setup().get();
        RecyclerView received = msgs.findViewById(R.id.item_remove_recycle_view);
        // Three received: the new consult and two seeded ones.
        idleUntil("the consults received", () -> received.getAdapter().getItemCount() == 3);
        layOut(received);
        row = texts(received.getChildAt(0));
        assertTrue(row, row.contains("李明") && row.contains("面板厂还要夜班普工吗？"));
        ((BaseViewHolder) received.findViewHolderForAdapterPosition(0)).layout.performClick();
        // A received row opens the asker's own page rather than the factory's, typed INTERMEDIARY
        // with the asker's enterprise id.
        EnterpriseLookByOtherActivity asker = next(msgs, EnterpriseLookByOtherActivity.class);
        assertEquals("INTERMEDIARY", asker.getIntent().getStringExtra("userType"));
        assertEquals("102", asker.getIntent().getStringExtra("enterpriseId"));

        swipeOpenAndDelete(received, 0);
        idleUntil("the row gone", () -> received.getAdapter().getItemCount() == 2);
        // The toast is shown only after the server confirms the deletion.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A fresh screen fetches again, showing that the deletion reached the server and not just
        // the adapter.
        msgs = Robolectric.buildActivity(AdvisoryMsgActivity.class).setup().get();
        RecyclerView again = msgs.findViewById(R.id.item_remove_recycle_view);
        idleUntil("the list again", () -> again.getAdapter().getItemCount() == 2);
        layOut(again);
        assertFalse(texts(again).contains("面板厂还要夜班普工吗？"));
    }

    @Test
    public void myConsultsOpenAnAgencyRowAsALabourCompanyAndRefuseALapsedFactory() throws Exception {
        // Consult type 1 with factory id 1026; the seeded data marks that factory as lapsed, which
        // its row shows below.
        send(login("13800000001"), "1", "1026", "开封纺织厂还招人吗？");
        AdvisoryMsgActivity msgs = Robolectric.buildActivity(AdvisoryMsgActivity.class).setup().get();
        TextView right = msgs.findViewById(R.id.tb_right);
        // The title bar's right button on the received list leads to the sent list.
        assertEquals("我的咨询", right.getText().toString());
        right.performClick();
        MineAdvisoryActivity mine = next(msgs, MineAdvisoryActivity.class);
        RecyclerView sent = mine.findViewById(R.id.item_remove_recycle_view);
        idleUntil("my consults", () -> sent.getAdapter().getItemCount() == 2);
        layOut(sent);
        assertTrue(texts(sent.getChildAt(0)).contains("开封纺织厂（已过期）"));
        ((BaseViewHolder) sent.findViewHolderForAdapterPosition(0)).layout.performClick();
        // A lapsed factory's row only shows a toast, so no screen is started and the next started
        // activity is null.
        assertEquals("该工厂信息已失效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());

        // the seeded consult to 东莞众力 (a labour company's page: only those take consults)
        String agency = texts(sent.getChildAt(1));
        // texts puts every TextView on its own line, so the follow label with its trailing space
        // and its count come out as two lines.
        assertTrue(agency, agency.contains("东莞众力人力资源有限公司") && agency.contains("东莞长安那边还缺多少人？")
                && agency.contains("关注 \n1\n"));
        ((BaseViewHolder) sent.findViewHolderForAdapterPosition(1)).layout.performClick();
        EnterpriseLookByOtherActivity page = next(mine, EnterpriseLookByOtherActivity.class);
        assertEquals("106", page.getIntent().getStringExtra("enterpriseId"));
        assertTrue(texts(page.findViewById(R.id.rl_title_bar)).contains("企业主页"));
    }

    @Test
    public void consultsReceivedComeTwentyAPageAndRefreshStartsOver() throws Exception {
        String asker = login("13800000002");
        // Nineteen new consults plus the receiver's two seeded ones make 21, one more than a page
        // of twenty.
        for (int i = 0; i < 19; i++) {
            send(asker, "1", "1001", "第" + i + "条咨询");
        }
        login("13800000001");
        AdvisoryMsgActivity msgs = Robolectric.buildActivity(AdvisoryMsgActivity.class).setup().get();
        RecyclerView list = msgs.findViewById(R.id.item_remove_recycle_view);
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Scrolling far past the end makes the list ask for the next page, which adds the 21st
        // row.
        list.scrollBy(0, 100000);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() == 21);
        // One more sent before the refresh, so the server now holds 22 for this receiver.
        send(asker, "1", "1002", "新的咨询");
        ((SmartRefreshLayout) msgs.findViewById(R.id.refreshLayout)).autoRefresh();
        // A refresh starts again at page one, so the adapter drops back from 21 to 20 rows with
        // the newest consult on top.
        idleUntil("the first page again", () -> list.getAdapter().getItemCount() == 20);
        layOut(list);
        assertTrue(texts(list.getChildAt(0)).contains("新的咨询"));
    }

    @Test
    public void consultsReceivedAfterAnEmptyListPageAgain() throws Exception {
        // The asker's token is kept for send; the second login replaces the stored token, so the
        // screens run as the receiver.
        String asker = login("13800000002");
        login("13800000007");
        AdvisoryMsgActivity msgs = Robolectric.buildActivity(AdvisoryMsgActivity.class).setup().get();
        TextView state = msgs.findViewById(R.id.tv_state);
        idleUntil("the empty state", () -> state.isShown() && state.getText().toString().equals("暂无数据"));
        // 21 consults make one full page of twenty and one row on page two, checking that paging
        // still works after the list started empty.
        for (int i = 0; i < 21; i++) {
            send(asker, "1", "1018", "第" + i + "条咨询");
        }
        ((SmartRefreshLayout) msgs.findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView list = msgs.findViewById(R.id.item_remove_recycle_view);
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void twoOfMyConsultsDeletedBeforeEitherReplyGoThemselves() throws Exception {
        String token = login("13800000002");
        send(token, "1", "1002", "第一条");
        send(token, "1", "1003", "第二条");
        MineAdvisoryActivity mine = Robolectric.buildActivity(MineAdvisoryActivity.class).setup().get();
        RecyclerView sent = mine.findViewById(R.id.item_remove_recycle_view);
        // Three rows: the two just sent and one seeded.
        idleUntil("my consults", () -> sent.getAdapter().getItemCount() == 3);
        layOut(sent);
        // Both swipes happen before the looper is idled, so neither delete reply has come back yet
        // and position 1 still means the second new row.
        swipeOpenAndDelete(sent, 0);
        swipeOpenAndDelete(sent, 1);
        idleUntil("two rows gone", () -> sent.getAdapter().getItemCount() == 1);
        layOut(sent);
        String left = texts(sent);
        // Only the seeded consult is left after both deletions.
        assertTrue(left, left.contains("请问这个厂现在还招女工吗？"));
    }

    @Test
    public void myConsultsShowTheEmptyAndOfflineStates() throws Exception {
        login("13800000003");
        MineAdvisoryActivity mine = Robolectric.buildActivity(MineAdvisoryActivity.class).setup().get();
        TextView state = mine.findViewById(R.id.tv_state);
        idleUntil("the empty state", () -> state.isShown() && state.getText().toString().equals("暂无数据"));

        // Points the client at a local address the test expects no answer from; initHttp is called
        // again, as in startBackend, so the new api.host takes effect.
        System.setProperty("api.host", "http://127.0.0.1:1/");
        MyApplication.getInstance().initHttp();
        MineAdvisoryActivity offline = Robolectric.buildActivity(MineAdvisoryActivity.class).setup().get();
        TextView offlineState = offline.findViewById(R.id.tv_state);
        idleUntil("the offline state", () -> offlineState.isShown() && offlineState.getText().toString().equals("网络异常，请检查网络"));
    }

    /** Sends a consult as the token's account, as ConsultActivity does. */
    private void send(String token, String type, String businessId, String content) throws Exception {
        // The same form fields ConsultActivity posts, with the token as the raw Authorization
        // header; the reply is closed unread, so a refused send only shows up later as a wrong row
        // count.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "cattle/consult/addConsult")
                .header("Authorization", token)
                .post(new FormBody.Builder().add("type", type).add("businessId", businessId)
                        .add("consultContent", content).build()).build()).execute().close();
    }

    /** Swipes the row at position leftwards until its delete button shows, and taps the button. */
    private static void swipeOpenAndDelete(RecyclerView list, int position) {
        // The list must already be laid out, or there is no view holder for the position.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Touches 10 px inside the list's right edge, at the row's vertical centre.
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 25 px, 20 ms apart, drag 250 px leftwards in total, and the up event at 220
        // ms ends the drag there.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 25 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - 250, y, 0));
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(position);
        // The row must have scrolled by exactly the delete button's width, that is, snapped fully
        // open, before the button is tapped.
        assertEquals(holder.mDelete.getWidth(), row.getScrollX());
        holder.mDelete.performClick();
    }
}
