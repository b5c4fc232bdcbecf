/*
 * Tests MineDraftActivity, whose status extra picks the list: 0 shows the user's drafts and 2 the
 * factories the user browsed. A horizontal swipe opens a row to show its delete button, and that
 * button deletes on the server. Opening a fresh screen afterwards checks that the deletion stuck.
 * The later tests add data through server calls, then check paging at 20 rows and a footer that
 * appears at 20 browsed factories.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineDraftActivity;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;
import com.dravetix.yizhiniu.widget.itemremove.ItemRemoveRecyclerView;

import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MineDraftTest extends SwipeListTest {

    /**
     * Builds a new screen for the status and returns its item-remove list; callers reach the
     * screen through the list's context.
     */
    private static RecyclerView list(int status) {
        MineDraftActivity mine = Robolectric.buildActivity(MineDraftActivity.class, new Intent().putExtra("status", status)).setup().get();
        return mine.findViewById(R.id.item_remove_recycle_view);
    }

    @Test
    public void swipeShowsTheDeleteButtonWhoseTapDeletesTheDraft() throws Exception {
        login("13800000001");
        ItemRemoveRecyclerView drafts = (ItemRemoveRecyclerView) list(0);
        MineDraftActivity mine = (MineDraftActivity) drafts.getContext();
        idleUntil("my drafts", () -> drafts.getAdapter().getItemCount() == 2);
        // Lays out the whole screen, so rows and delete buttons have real widths to swipe against.
        layOutScreen(drafts);
        BaseViewHolder first = row(drafts, 0);
        // The delete button's width is the swipe distance that fully opens a row.
        int width = first.mDelete.getWidth();
        assertEquals("删除", first.mDelete.getText().toString());
        // a short swipe snaps back, a long one opens the row
        swipe(drafts, 0, width / 3);
        // A swipe of width/3 ends at scrollX 0; a full-width swipe ends at scrollX equal to the
        // width.
        assertEquals(0, first.itemView.getScrollX());
        swipe(drafts, 0, width);
        assertEquals(width, first.itemView.getScrollX());
        // A delete-button state of 1 marks that a row is open.
        assertEquals(1, drafts.getmDeleteBtnState());
        // a tap on another row only closes the open one
        View second = row(drafts, 1).itemView;
        // A tap at x 100, y 20 inside the second row closes the first row and starts no detail
        // screen.
        tap(second, 100, 20);
        assertEquals(0, first.itemView.getScrollX());
        assertNull(shadowOf(mine).getNextStartedActivity());
        swipeDelete(drafts, 0);
        idleUntil("the draft deleted", () -> drafts.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A fresh screen loads only one draft, so the delete reached the server.
        RecyclerView again = list(0);
        idleUntil("my drafts again", () -> again.getAdapter().getItemCount() == 1);
    }

    @Test
    public void twoDraftsDeletedBeforeEitherReplyBothGo() throws Exception {
        login("13800000001");
        RecyclerView drafts = list(0);
        idleUntil("my drafts", () -> drafts.getAdapter().getItemCount() == 2);
        layOut(drafts);
        // Both delete buttons are tapped before either reply is handled. Each reply removes its
        // own row, so the list ends empty.
        row(drafts, 0).mDelete.performClick();
        row(drafts, 1).mDelete.performClick();
        idleUntil("both drafts gone", () -> drafts.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aViewedFactoryIsListedUnderBrowsedOpensAndIsRemoved() throws Exception {
        login("13800000001");
        // Opening the detail for 1010 records a view. Waiting until its name shows makes sure that
        // happens before the browsed list loads.
        FactoryDetailActivity seen = Robolectric.buildActivity(FactoryDetailActivity.class, new Intent().putExtra("id", "1010")).setup().get();
        idleUntil("the factory", () -> texts(seen.getWindow().getDecorView()).contains("东莞长安手机配件厂"));
        RecyclerView browsed = list(2);
        MineDraftActivity mine = (MineDraftActivity) browsed.getContext();
        idleUntil("the browsed factories", () -> browsed.getAdapter().getItemCount() == 2);
        layOut(browsed);
        assertTrue(texts(mine.getWindow().getDecorView()).contains("我浏览的工厂"));
        assertTrue(texts(browsed.getChildAt(0)).startsWith("东莞长安手机配件厂"));
        row(browsed, 0).layout.performClick();
        FactoryDetailActivity detail = next(mine, FactoryDetailActivity.class);
        assertEquals("1010", detail.getIntent().getStringExtra("id"));
        // Opened from the browsed list, the detail gets isInEdit false. The default of true makes
        // a missing extra fail the assertion.
        assertFalse(detail.getIntent().getBooleanExtra("isInEdit", true));

        swipeDelete(browsed, 0);
        idleUntil("the view removed", () -> browsed.getAdapter().getItemCount() == 1);
        RecyclerView again = list(2);
        idleUntil("the browsed factories again", () -> again.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theLimitFooterGoesWithTheTwentiethView() throws Exception {
        // Another account adds four factories, so the browsed list can reach 20 different ones:
        // the 16 ids from 1010 to 1025 plus these 4.
        String other = login("13800000007");
        List<String> ids = new ArrayList<>();
        for (int i = 1010; i < 1026; i++) {
            ids.add("" + i);
        }
        for (int i = 0; i < 4; i++) {
            // Each new factory's id is read from the data field of the JSON reply.
            ids.add(JsonParser.parseString(call(other, "cattle/factory/addFactory", "factoryName", "新厂" + i, "type", "1",
                    "contactName", "赵", "phone", "13700000000", "cityName", "郑州市", "status", "1"))
                    .getAsJsonObject().get("data").getAsString());
        }
        String token = login("13800000001");
        for (String id : ids) {
            // Viewing each of the 20 factories records it as browsed.
            call(token, "cattle/factory/getDetailById", "id", id);
        }
        RecyclerView browsed = list(2);
        // 20 views and the footer
        idleUntil("the browsed factories", () -> browsed.getAdapter().getItemCount() == 21);
        swipeDelete(browsed, 0);
        // Removing one view leaves 19 rows and also drops the footer, so the count falls from 21
        // by two.
        idleUntil("the view removed", () -> browsed.getAdapter().getItemCount() == 19);
    }

    @Test
    public void aRefreshAfterTheLastDraftWentEmptiesTheListAndLaterPagesLoadAgain() throws Exception {
        String token = login("13800000001");
        RecyclerView drafts = list(0);
        idleUntil("my drafts", () -> drafts.getAdapter().getItemCount() == 2);
        // Both drafts are deleted on the server directly. The posted RefreshDataEvent then makes
        // the open list reload and empty itself.
        call(token, "cattle/factory/deleteMyFactory", "factoryId", "1027");
        call(token, "cattle/factory/deleteMyFactory", "factoryId", "1028");
        EventBus.getDefault().post(new MineDraftActivity.RefreshDataEvent());
        idleUntil("the emptied list", () -> drafts.getAdapter().getItemCount() == 0);
        // Adds 21 drafts with status 0, one more than a page.
        for (int i = 0; i < 21; i++) {
            call(token, "cattle/factory/addFactory", "factoryName", "草稿" + i, "status", "0");
        }
        EventBus.getDefault().post(new MineDraftActivity.RefreshDataEvent());
        idleUntil("the first page", () -> drafts.getAdapter().getItemCount() == 20);
        // scrolled to its end, the list loads the next page
        drafts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drafts.layout(0, 0, 1080, 800);
        drafts.scrollBy(0, 100000);
        idleUntil("the second page", () -> drafts.getAdapter().getItemCount() == 21);
    }
}
