/*
 * Tests the screen listing the factories, agencies and labour companies a user follows, using the
 * row and swipe helpers of SwipeListTest. Follows are set up through the server's
 * addOrDeleteAttention call, which acts as a toggle: calling it again for the same business
 * removes the follow. An open list only shows that removal after a refresh. Each list lives on a
 * pager page, so page() selects the page before reading its RecyclerView. The type extra decides
 * which tabs the screen has.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineAttentionActivity;
import com.dravetix.yizhiniu.ui.personal.fragment.MineAgentFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineFactoryFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MineAttentionTest extends SwipeListTest {

    /**
     * Builds the screen with the given type extra: type 1 shows three tabs and type 2 shows two,
     * as the tests assert.
     */
    private static MineAttentionActivity open(int type) {
        return Robolectric.buildActivity(MineAttentionActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** The list of the pager's page at position. */
    private static RecyclerView page(MineAttentionActivity attention, int position) {
        ViewPager pager = attention.findViewById(R.id.vp_attention);
        // Jumps without smooth scrolling, so the page is current at once.
        pager.setCurrentItem(position, false);
        // The fragment is read from the adapter by position. Its view must already exist, or the
        // lookup on the next line fails.
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return page.getView().findViewById(R.id.item_remove_recycle_view);
    }

    private static Intent started(MineAttentionActivity attention, Class<?> expected) {
        // Takes the next started intent and checks its target class by name, then returns it so
        // the caller can check extras.
        Intent intent = shadowOf(attention).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void followedFactoriesAreListedOpenedAndUnfollowedBySwipe() throws Exception {
        String token = login("13800000001");
        // Follows two factories with type 1, first 1026 and then 1010.
        call(token, "cattle/attent/addOrDeleteAttention", "businessId", "1026", "type", "1");
        call(token, "cattle/attent/addOrDeleteAttention", "businessId", "1010", "type", "1");
        MineAttentionActivity attention = open(1);
        // For type 1 the tab strip reads factory, intermediary and labour, in that order.
        assertTrue(texts(attention.findViewById(R.id.tab_layout)).equals("工厂\n中介\n劳务\n"));
        RecyclerView factories = page(attention, 0);
        idleUntil("the followed factories", () -> factories.getAdapter().getItemCount() == 2);
        layOut(factories);
        // Row 0 is 1010, the factory followed last, as the tap below confirms through its id
        // extra.
        assertTrue(texts(factories.getChildAt(0)).startsWith("东莞长安手机配件厂"));
        // Row 1, factory 1026, is marked as no longer valid. Its tap only toasts and starts
        // nothing.
        row(factories, 1).layout.performClick();
        assertEquals("该工厂信息已失效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(attention).getNextStartedActivity());
        row(factories, 0).layout.performClick();
        assertEquals("1010", started(attention, FactoryDetailActivity.class).getStringExtra("id"));

        // Deleting row 0 with the swipe helper unfollows 1010, leaving one row and the unfollowed
        // toast.
        swipeDelete(factories, 0);
        idleUntil("the factory unfollowed", () -> factories.getAdapter().getItemCount() == 1);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // unfollowed elsewhere, the last one goes at the next refresh
        call(token, "cattle/attent/addOrDeleteAttention", "businessId", "1026", "type", "1");
        ((SmartRefreshLayout) factories.getParent()).autoRefresh();
        idleUntil("the emptied list", () -> factories.getAdapter().getItemCount() == 0);
    }

    @Test
    public void followedAgenciesAndLabourCompaniesAreListedOpenedAndUnfollowed() throws Exception {
        login("13800000001");
        MineAttentionActivity attention = open(1);
        CommonTabLayout tabs = attention.findViewById(R.id.tab_layout);
        ViewPager pager = attention.findViewById(R.id.vp_attention);
        // a tab tap moves the pager, a swipe of the pager moves the tab
        ((ViewGroup) tabs).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        RecyclerView agencies = page(attention, 1);
        assertEquals(1, tabs.getCurrentTab());
        idleUntil("the followed agencies", () -> agencies.getAdapter().getItemCount() == 1);
        layOut(agencies);
        assertTrue(texts(agencies.getChildAt(0)).contains("李明"));
        row(agencies, 0).layout.performClick();
        Intent agency = started(attention, EnterpriseLookByOtherActivity.class);
        // Agency rows open the enterprise view with user type INTERMEDIARY and the agency's
        // enterprise id; labour rows below use LABOUR.
        assertEquals("INTERMEDIARY", agency.getStringExtra("userType"));
        assertEquals("102", agency.getStringExtra("enterpriseId"));
        swipeDelete(agencies, 0);
        idleUntil("the agency unfollowed", () -> agencies.getAdapter().getItemCount() == 0);

        RecyclerView labour = page(attention, 2);
        idleUntil("the followed labour companies", () -> labour.getAdapter().getItemCount() == 1);
        layOut(labour);
        // The labour row's follow count reads 1.
        assertTrue(texts(labour.getChildAt(0)).contains("关注 \n1\n"));
        row(labour, 0).layout.performClick();
        Intent company = started(attention, EnterpriseLookByOtherActivity.class);
        assertEquals("LABOUR", company.getStringExtra("userType"));
        assertEquals("106", company.getStringExtra("enterpriseId"));
        swipeDelete(labour, 0);
        idleUntil("the labour company unfollowed", () -> labour.getAdapter().getItemCount() == 0);

        // an intermediary follows factories and labour companies only
        String token = login("13800000002");
        MineAttentionActivity mine = open(2);
        assertEquals("工厂\n劳务\n", texts(mine.findViewById(R.id.tab_layout)));
        // Labour is page 1 on this screen, not 2.
        RecyclerView followed = page(mine, 1);
        idleUntil("the intermediary's labour companies", () -> followed.getAdapter().getItemCount() == 1);
        layOut(followed);
        assertTrue(texts(followed.getChildAt(0)).contains("苏州鑫源"));
        // unfollowed elsewhere, it goes at the next refresh
        call(token, "cattle/attent/addOrDeleteAttention", "businessId", "101", "type", "3");
        ((SmartRefreshLayout) followed.getParent()).autoRefresh();
        idleUntil("the emptied list", () -> followed.getAdapter().getItemCount() == 0);
    }

    @Test
    public void listsClosedBeforeTheirRepliesStayQuietAndAnEmptyFirstLoadStillPagesLater() throws Exception {
        String token = login("13800000003");
        // The controller is kept so this first screen can be paused, stopped and destroyed while
        // its requests are still out.
        ActivityController<MineAttentionActivity> closed = Robolectric.buildActivity(MineAttentionActivity.class,
                new Intent().putExtra("type", 1)).setup();
        // a pull on each list asks again; the screen closes before the replies, which come before
        // those to the next screen
        for (int i = 0; i < 2; i++) {
            View list = page(closed.get(), i);
            long t = SystemClock.uptimeMillis();
            // On each list's refresh layout, a down at y 10, a move to 900 and an up at 900 pull
            // it far enough to start a refresh.
            for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
                ((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            }
        }
        // The screen is destroyed before any idling, so the pulled replies reach a screen that is
        // gone. The test only gets past this point if that causes no crash.
        closed.pause().stop().destroy();
        RecyclerView factories = page(open(1), 0);
        // This account follows nothing, so the new factory list shows the empty-state text found
        // two parents up.
        idleUntil("the empty state", () -> ((View) factories.getParent().getParent()).findViewById(R.id.tv_state).isShown());

        // Follows 21 factories, ids 1001 to 1021: one more than the 20 the first page holds.
        for (int id = 1001; id <= 1021; id++) {
            call(token, "cattle/attent/addOrDeleteAttention", "businessId", "" + id, "type", "1");
        }
        ((SmartRefreshLayout) factories.getParent()).autoRefresh();
        idleUntil("the first page", () -> factories.getAdapter().getItemCount() == 20);
        // A 1080 by 800 size lets the list lay out rows. Scrolling 100000 down reaches the last
        // one, which loads page 2 with the 21st follow.
        factories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        factories.layout(0, 0, 1080, 800);
        factories.scrollBy(0, 100000);
        idleUntil("the second page", () -> factories.getAdapter().getItemCount() == 21);
    }
}
