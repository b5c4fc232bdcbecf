/*
 * Drives the search screens through Robolectric the way a user would. Helpers find a shown view by
 * its exact text and click the nearest view above it that has a click listener. Other helpers type
 * a query and fire the keyboard's search action, or read the rows out of a result list's adapter.
 * Most tests move from the screen they build to the screen it starts, then check the rows the list
 * ends up with against a count and a per-row condition. They cover the home search box and its
 * history, the city, labour and settlement tags, the sort and filter popups, empty, failed and
 * offline lists, and a recreated result screen.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravetix.base.adapter.BaseBindingAdapter;
import com.dravetix.yizhiniu.activity.SearchByConditionActivity;
import com.dravetix.yizhiniu.activity.SearchResultActivity;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.fragment.FactoryFragment;
import com.dravetix.yizhiniu.fragment.HomeParentFragment;
import com.dravetix.yizhiniu.fragment.SearchFactoryFragment;
import com.dravetix.yizhiniu.fragment.SearchFactoryParentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public class SearchTest extends AppTest {

    /** The shown view with exactly this text, or null. */
    static View find(View root, String text) {
        // An invisible or gone view hides its whole subtree, so the search stops here rather than
        // matching text the user cannot see.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters the TextView holds, so styled text matches too;
        // buttons and EditTexts are TextViews and can match as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order: with two shown views carrying the same text, the one earlier
        // in the layout is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the text: the click goes to the first view from it upwards that listens. */
    static void tap(View root, String text) {
        View v = find(root, text);
        // Climbs parents until one listens for clicks. If no shown view has the text, or no
        // ancestor listens, this ends in an exception rather than an assertion message.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // performClick calls the listener directly with no touch events, so the view's position
        // and size play no part.
        v.performClick();
    }

    static View content(Activity a) {
        // android.R.id.content is the frame holding the activity's own layout, so searches from
        // here skip the window decor.
        return a.findViewById(android.R.id.content);
    }

    /** Types into the search box and presses the keyboard's search key. */
    static void keyboardSearch(Activity a, String text) {
        EditText input = a.findViewById(R.id.edt_input);
        input.setText(text);
        // onEditorAction with IME_ACTION_SEARCH calls the box's editor-action listener as the
        // keyboard's search key would, with no keyboard shown.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static FactoryFragment listOf(SearchFactoryFragment search) {
        return search.findChildFragment(FactoryFragment.class);
    }

    /**
     * The adapter is used as a raw type, so casting its items to factory rows is unchecked; an
     * adapter of another class fails here with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static List<FactoryBean.RowsBean> rows(FactoryFragment list) {
        // The recycler's id comes from the base module's R class, not this app's.
        RecyclerView recycler = list.getView().findViewById(com.dravetix.base.R.id.recyclerView);
        return ((BaseBindingAdapter) recycler.getAdapter()).getItems();
    }

    /** Waits for the list's first page, then checks that every row passes. */
    static List<FactoryBean.RowsBean> expect(FactoryFragment list, int count, Predicate<FactoryBean.RowsBean> each) throws InterruptedException {
        // Waits on the exact size: a list that settles at 2 rows when 3 are expected never
        // satisfies it. A count of 0 would be met before any page arrives.
        idleUntil(count + " rows", () -> rows(list).size() == count);
        for (FactoryBean.RowsBean row : rows(list)) {
            // The factory name is the assertion message, so a failing row is named in the report.
            assertTrue(row.getFactoryName(), each.test(row));
        }
        // The rows are read once more after the checks, for callers that look at their order or
        // first id.
        return rows(list);
    }

    static SearchResultActivity searchByTag(SearchByConditionActivity conditions, String tag) throws InterruptedException {
        // The tag may not be on screen yet when the conditions screen opens. Tapping before it
        // shows would fail inside tap, because find returns null.
        idleUntil("the tag " + tag, () -> find(content(conditions), tag) != null);
        tap(content(conditions), tag);
        return next(conditions, SearchResultActivity.class);
    }

    static FactoryFragment resultList(SearchResultActivity result) {
        return listOf(result.findFragment(SearchFactoryFragment.class));
    }

    @Test
    public void theHomeSearchBoxSearchesByNameKeepsTheHistoryAndRefusesAnEmptyQuery() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findFragment(HomeParentFragment.class).getView().findViewById(R.id.vp_search).performClick();
        SearchByConditionActivity conditions = next(main, SearchByConditionActivity.class);

        keyboardSearch(conditions, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(conditions).getNextStartedActivity());

        keyboardSearch(conditions, "电子");
        SearchResultActivity result = next(conditions, SearchResultActivity.class);
        assertEquals("电子", ((TextView) result.findViewById(R.id.edt_input)).getText().toString());
        expect(resultList(result), 3, r -> r.getFactoryName().contains("电子"));
        // tapping its input goes back to the conditions
        result.findViewById(R.id.edt_input).performClick();
        // The result screen finishes itself. The conditions screen under it stays, and the history
        // queries below are typed into it.
        assertTrue(result.isFinishing());

        // eleven more queries, one of them again: ten kept, newest first, no twice
        for (int i = 1; i <= 10; i++) {
            keyboardSearch(conditions, "厂" + i);
        }
        keyboardSearch(conditions, "厂3");
        // A freshly built conditions screen reads the history saved by the searches above, rather
        // than the old screen's views.
        SearchByConditionActivity again = Robolectric.buildActivity(SearchByConditionActivity.class).setup().get();
        LinearLayout history = again.findViewById(R.id.ll_history);
        // Trace: 电子 and then 厂1 to 厂10 make eleven entries. 厂3 searched again moves to the front
        // instead of adding a copy. Only ten are kept, so 电子, the oldest, is dropped.
        assertEquals("厂3\n厂10\n厂9\n厂8\n厂7\n厂6\n厂5\n厂4\n厂2\n厂1\n", texts(history));

        // delete one with its cross; tap one to run it again, which makes it the newest
        history.getChildAt(1).findViewById(R.id.iv_del).performClick();
        tap(history, "厂9");
        SearchResultActivity rerun = next(again, SearchResultActivity.class);
        assertEquals("厂9", ((TextView) rerun.findViewById(R.id.edt_input)).getText().toString());
        // A new screen again, so the history shown is what was saved after the delete and the
        // rerun.
        history = Robolectric.buildActivity(SearchByConditionActivity.class).setup().get().findViewById(R.id.ll_history);
        // Nine remain: 厂10 was deleted, and 厂9, run again, is now first, ahead of 厂3.
        assertEquals("厂9\n厂3\n厂8\n厂7\n厂6\n厂5\n厂4\n厂2\n厂1\n", texts(history));
    }

    @Test
    public void theCityLabourAndSettlementTagsListOnlyTheirFactories() throws Exception {
        SearchByConditionActivity conditions = Robolectric.buildActivity(SearchByConditionActivity.class).setup().get();
        // Each tag filters on one field: 郑州 by city, the labour tag by company name, and the two
        // settlement tags by type "2" and "1". The conditions screen stays open, so all four
        // searches start from it.
        expect(resultList(searchByTag(conditions, "郑州")), 3, r -> r.getCityName().equals("郑州"));
        expect(resultList(searchByTag(conditions, "鑫源劳务")), 9, r -> r.getEnterpriseName().equals("苏州鑫源劳务派遣有限公司"));
        expect(resultList(searchByTag(conditions, "小时工结算")), 11, r -> r.getType().equals("2"));
        expect(resultList(searchByTag(conditions, "返费结算")), 14, r -> r.getType().equals("1"));
    }

    /** Picks a row of the popup that is showing. */
    static PopupWindow pick(String text) {
        // The choices sit in a PopupWindow, outside the activity's view tree, so they are reached
        // through the application's shadow as the most recently shown popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView choices = popup.getContentView().findViewById(R.id.pop_recyclerview);
        // A RecyclerView that has not been laid out has no child rows, so find could not reach the
        // choice texts without this.
        layOut(choices);
        tap(choices, text);
        return popup;
    }

    /** Waits until the refresh the list has started is over. */
    static void refreshed(FactoryFragment list) throws InterruptedException {
        // Child 0 of the refresh layout is taken as its header. The wait ends as soon as that
        // header is not visible, including when it was never shown.
        View header = ((ViewGroup) list.getView().findViewById(com.dravetix.base.R.id.refreshLayout)).getChildAt(0);
        idleUntil("the refresh", () -> header.getVisibility() != View.VISIBLE);
    }

    static void assertByCredit(List<FactoryBean.RowsBean> rows) {
        for (int i = 1; i < rows.size(); i++) {
            // Credit is a string, so it is compared as a number: "100" sorts before "95" as text,
            // but 100 is greater than 95. Equal credits are allowed next to each other.
            assertTrue(Double.parseDouble(rows.get(i - 1).getCredit()) >= Double.parseDouble(rows.get(i).getCredit()));
        }
    }

    @Test
    public void sortingBySettlementSearchByCreditKeepsItsSettlementType() throws Exception {
        SearchByConditionActivity conditions = Robolectric.buildActivity(SearchByConditionActivity.class).setup().get();
        SearchResultActivity result = searchByTag(conditions, "小时工结算");
        SearchFactoryFragment search = result.findFragment(SearchFactoryFragment.class);
        FactoryFragment list = listOf(search);
        // Before any sort is picked, the row with id 1020 comes first.
        assertEquals("1020", expect(list, 11, r -> r.getType().equals("2")).get(0).getId());

        search.getView().findViewById(R.id.rl_sort).performClick();
        PopupWindow popup = pick("诚信最高");
        // Picking a sort reloads the list, so the rows are read only after the refresh is over.
        refreshed(list);
        // The tag's type filter survives the new sort: all 11 rows are still type 2, now in
        // falling credit.
        assertByCredit(expect(list, 11, r -> r.getType().equals("2")));
        assertEquals("95", rows(list).get(0).getCredit());
        assertEquals("诚信最高", ((TextView) search.getView().findViewById(R.id.tv_sort)).getText().toString());
        // idleFor advances the main looper's clock by 200 ms and runs what falls due, which must
        // include closing the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(popup.isShowing());

        search.getView().findViewById(R.id.rl_sort).performClick();
        pick("综合排序");
        refreshed(list);
        // 综合排序 brings back the default order, so 1020 is first again.
        assertEquals("1020", expect(list, 11, r -> r.getType().equals("2")).get(0).getId());
    }

    @Test
    public void theFilterNarrowsTheResultToASettlementTypeAndResetWithConfirmClearsIt() throws Exception {
        SearchByConditionActivity conditions = Robolectric.buildActivity(SearchByConditionActivity.class).setup().get();
        SearchFactoryFragment search = searchByTag(conditions, "郑州").findFragment(SearchFactoryFragment.class);
        FactoryFragment list = listOf(search);
        expect(list, 3, r -> r.getCityName().equals("郑州"));
        TextView filter = search.getView().findViewById(R.id.tv_filter);

        search.getView().findViewById(R.id.rl_filter).performClick();
        // pick only selects the settlement type; the filter takes effect when confirm is clicked.
        PopupWindow popup = pick("返费结算");
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        refreshed(list);
        // Both conditions hold together: the city tag stays, and the type narrows 3 rows to 2.
        expect(list, 2, r -> r.getCityName().equals("郑州") && r.getType().equals("1"));
        // Colors are ARGB ints. With a filter in force the label shows 0xFFF96E19; after reset it
        // shows 0xFF8A8A8A.
        assertEquals(0xFFF96E19, filter.getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(popup.isShowing());

        search.getView().findViewById(R.id.rl_filter).performClick();
        // The popup is fetched again, because the latest popup after reopening need not be the
        // earlier object.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_reset).performClick();
        // Reset changes the label color at once, but the list reloads only on confirm.
        assertEquals(0xFF8A8A8A, filter.getCurrentTextColor());
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        refreshed(list);
        expect(list, 3, r -> r.getCityName().equals("郑州"));
    }

    @Test
    public void theLabourTabListsEveryFactoryAndSortsByCredit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's label text is found from the content root, and the click goes to its nearest
        // ancestor with a click listener.
        tap(content(main), "劳务");
        SearchFactoryFragment search = main.findFragment(SearchFactoryParentFragment.class).findChildFragment(SearchFactoryFragment.class);
        FactoryFragment list = listOf(search);
        // With no query or tag the tab lists all 20 factories; r -> true leaves only the count to
        // check.
        assertEquals("1020", expect(list, 20, r -> true).get(0).getId());

        search.getView().findViewById(R.id.rl_sort).performClick();
        pick("诚信最高");
        refreshed(list);
        assertByCredit(expect(list, 20, r -> true));
        assertEquals("95", rows(list).get(0).getCredit());
    }

    @Test
    public void aResultListShowsNoDataLoadErrorAndNoNetwork() throws Exception {
        SearchByConditionActivity conditions = Robolectric.buildActivity(SearchByConditionActivity.class).setup().get();
        keyboardSearch(conditions, "没有这个厂");
        FactoryFragment list = resultList(next(conditions, SearchResultActivity.class));
        TextView state = list.getView().findViewById(com.dravetix.base.R.id.tv_state);
        idleUntil("no data", () -> state.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", state.getText().toString());

        // With the server stopped, the pull to refresh cannot load, and the same state view shows
        // the load-failed text.
        server.stop();
        HomeListTest.pull(list.getView().findViewById(com.dravetix.base.R.id.recyclerView));
        refreshed(list);
        assertEquals("加载失败，请稍后重试", state.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection. The new result screen's state
        // text is read right after it starts, so the network error must already be set by then.
        shadowOf(cm).setActiveNetworkInfo(null);
        keyboardSearch(conditions, "电子");
        list = resultList(next(conditions, SearchResultActivity.class));
        assertEquals("网络异常，请检查网络", ((TextView) list.getView().findViewById(com.dravetix.base.R.id.tv_state)).getText().toString());
    }

    @Test
    public void aRecreatedResultScreenKeepsItsListAndItsSettlementType() throws Exception {
        // The screen is started directly. The query goes under "input" and the extra request
        // parameters under "reqMapParams", as a HashMap so that it passes as a Serializable extra.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("input", "小时工结算").putExtra("reqMapParams", params)).setup();
        expect(resultList(screen.get()), 11, r -> r.getType().equals("2"));

        // recreate replaces the activity with a new instance, so the fragments are looked up
        // again; the old references belong to the destroyed one.
        screen.recreate();
        SearchFactoryFragment search = screen.get().findFragment(SearchFactoryFragment.class);
        FactoryFragment list = listOf(search);
        expect(list, 11, r -> r.getType().equals("2"));
        search.getView().findViewById(R.id.rl_sort).performClick();
        pick("诚信最高");
        refreshed(list);
        // Sorting after the recreate still keeps only type 2, so the parameters outlived it and
        // are sent with the new sort.
        assertByCredit(expect(list, 11, r -> r.getType().equals("2")));
    }
}
