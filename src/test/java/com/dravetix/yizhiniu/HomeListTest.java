/*
 * Drives the home tab's factory list against the test server: banner autoplay, paging on scroll,
 * pull to refresh, row taps with and without a login, and offline behaviour. homeList builds the
 * main activity and keeps it in main, which the row test needs for next. The package-visible
 * static helpers lay the list out at a fixed 1080 by 1920 size, scroll it to the end, or pull its
 * parent refresh layout with synthetic touches. Item counts are the checks throughout: two header
 * rows plus up to 20 factories per page.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.fragment.HomeFragment;
import com.dravetix.yizhiniu.fragment.HomeParentFragment;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class HomeListTest extends AppTest {
    private MainActivity main;

    private RecyclerView homeList() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.findFragment(HomeParentFragment.class).findChildFragment(HomeFragment.class);
        return home.getView().findViewById(com.dravetix.base.R.id.recyclerView);
    }

    /** The banner's pages, once its three images have come. */
    static ViewPager bannerPages(RecyclerView list) throws InterruptedException {
        layOut(list);
        // The banner is the first child of the row at position 0, and the banner's own first child
        // is its ViewPager.
        Banner banner = (Banner) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        idleUntil("the banner", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        return pager;
    }

    /** Lays the list out on a phone-sized screen and scrolls it to its end, as a finger would. */
    static void scrollToEnd(RecyclerView list) {
        phoneSize((View) list.getParent());
        // At most 100 steps of 1000 px, so a list that keeps growing cannot loop forever;
        // canScrollVertically(1) turns false once the end is reached.
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 1000);
        }
    }

    /**
     * Exact measure specs give the view real bounds, so scrolling and touch events have geometry
     * to work on.
     */
    static void phoneSize(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Scrolls the list back to its top and pulls its refresh layout down by 600 px. */
    static void pull(RecyclerView list) {
        // The refresh layout is the list's parent, and the touches go to it rather than to the
        // list.
        View refresh = (View) list.getParent();
        list.scrollToPosition(0);
        phoneSize(refresh);
        long t = SystemClock.uptimeMillis();
        // Trace: a DOWN at y 100, then MOVEs at 200, 300 and so on up to 700, all with the same
        // timestamp; the UP at 700 ends a 600 px pull.
        for (int y = 100, action = MotionEvent.ACTION_DOWN; y <= 700; y += 100, action = MotionEvent.ACTION_MOVE) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 500, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 700, 0));
    }

    @Test
    public void homeShowsTheBannerPlaysItScrollLoadsTheNextPageAndPullReloads() throws Exception {
        RecyclerView list = homeList();
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 22);
        ViewPager pager = bannerPages(list);
        // Three seconds of looper time let the banner advance once, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());

        // 25 published factories: page 1 has 20, page 2 the other 5
        scrollToEnd(list);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() == 27);
        layOut(list);
        Set<String> names = new HashSet<>();
        // Positions 2 to 26 are the 25 factory rows; 25 distinct first lines show that page 2
        // added new factories instead of repeating page 1.
        for (int i = 2; i < 27; i++) {
            names.add(texts(list.findViewHolderForAdapterPosition(i).itemView).split("\n")[0]);
        }
        assertEquals(25, names.size());

        pull(list);
        // A pull reloads from page 1, so the count falls back to 22, and scrolling then loads page
        // 2 again.
        idleUntil("the reload from page 1", () -> list.getAdapter().getItemCount() == 22);
        scrollToEnd(list);
        idleUntil("page 2 again", () -> list.getAdapter().getItemCount() == 27);
    }

    @Test
    public void aRowOpensTheFactoryWithATokenAndTheLoginWithout() throws Exception {
        RecyclerView list = homeList();
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 22);
        layOut(list);
        // the second factory, under the two header rows
        View row = list.findViewHolderForAdapterPosition(3).itemView;
        assertTrue(texts(row).contains("武汉光谷光纤厂"));
        row.performClick();
        // With no token, the row opens the login screen instead of the factory.
        next(main, LoginCodeActivity.class);

        login("13800000003");
        row.performClick();
        FactoryDetailActivity detail = next(main, FactoryDetailActivity.class);
        // The row at position 3 is factory 1024.
        assertEquals("1024", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void offlineShowsOnlyTheHeadersAndAFailedReloadKeepsTheRows() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView list = homeList();
        // the banner comes, the list is not asked for
        bannerPages(list);
        // Only the two header rows exist, and no toast has been shown.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        pull(list);
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 22);

        // offline with rows shown: a warning, and the request still goes out; the server is down
        server.stop();
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(list);
        assertEquals("尴尬，网络异常了~", ShadowToast.getTextOfLatestToast());
        // The refresh layout's first child is its header, and the wait ends once the failed
        // request has hidden it.
        View header = ((ViewGroup) list.getParent()).getChildAt(0);
        idleUntil("the failed reload", () -> header.getVisibility() != View.VISIBLE);
        // The 22 rows from before are kept.
        assertEquals(22, list.getAdapter().getItemCount());
    }
}
