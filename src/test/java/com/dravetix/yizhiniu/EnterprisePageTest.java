/*
 * Covers a company's homepage as seen by another account (EnterpriseLookByOtherActivity) and by
 * its owner (EnterpriseLookBySelfActivity): the header, the statistics in MineToolFragment, the
 * factory list in FactoryFragment, the introduction in CompanyIntroduceFragment and the actions in
 * BottomToolFragment. Pages are opened with the extras the app passes, waited on until their
 * fragments have server data, then read as text through shown, rows and count. count gives 0 while
 * the factory list has no adapter, so it can be polled before data arrives. Other tests check that
 * actions wait for data, that pages reload on resume, refresh and recreate, and what shows for a
 * missing enterprise or no network.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.activity.ChooseRoleActivity;
import com.dravetix.yizhiniu.activity.ConsultActivity;
import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.activity.EnterpriseLookBySelfActivity;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.fragment.BottomToolFragment;
import com.dravetix.yizhiniu.fragment.CompanyIntroduceFragment;
import com.dravetix.yizhiniu.fragment.FactoryFragment;
import com.dravetix.yizhiniu.fragment.MineToolFragment;
import com.dravetix.yizhiniu.ui.personal.activity.AttentionMeActivity;
import com.dravetix.yizhiniu.ui.personal.activity.EditInfoActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineAttentionActivity;
import com.dravetix.yizhiniu.ui.personal.fragment.MineAgentFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineIntermediaryFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineLabourFragment;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;
import com.dravetix.yizhiniu.window.ShareCustomDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EnterprisePageTest extends AppTest {

    /** Another's page as the 主页 link, consult and follow lists open it. */
    private static EnterpriseLookByOtherActivity other(String userType, String enterpriseId, String myAuthenticate) {
        // The intent names the activity explicitly and carries userType, enterpriseId and
        // myAuthenticate, the three extras the tests vary.
        return Robolectric.buildActivity(EnterpriseLookByOtherActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnterpriseLookByOtherActivity.class)
                        .putExtra("userType", userType).putExtra("enterpriseId", enterpriseId)
                        .putExtra("myAuthenticate", myAuthenticate)).setup().get();
    }

    private static String shown(SupportActivity a, Class<? extends SupportFragment> part) {
        // The fragment's view is read directly, so the fragment must already be added when this is
        // called.
        return texts(a.findFragment(part).getView());
    }

    /** The rows the list of the factories tab (or a followers page) shows. */
    private static String rows(View page) {
        // A factories tab uses the base library's recyclerView id; a followers page has
        // item_remove_recycle_view instead.
        RecyclerView list = page.findViewById(com.dravetix.base.R.id.recyclerView);
        if (list == null) {
            list = page.findViewById(R.id.item_remove_recycle_view);
        }
        // Laid out first so that rows have views whose text can be read.
        layOut(list);
        return texts(list);
    }

    private static int count(View page) {
        RecyclerView list = page.findViewById(com.dravetix.base.R.id.recyclerView);
        // No adapter yet counts as no rows, so this can be polled while the page is still loading.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void anotherLabourCompanysPageShowsItsDataFollowsAndRefreshes() throws Exception {
        login("13800000007");
        // Opens labour company 106 with myAuthenticate 1; a later test passes 0 and sees the
        // qualify tip instead.
        EnterpriseLookByOtherActivity page = other("LABOUR", "106", "1");
        View factories = page.findFragment(FactoryFragment.class).getView();
        // The bottom tool and the factory rows arrive separately, so both are waited for.
        idleUntil("the page and its factories", () -> page.findFragment(BottomToolFragment.class) != null && count(factories) > 0);
        String all = texts(page.getWindow().getDecorView());
        assertTrue(all, all.startsWith("企业主页\n"));
        assertTrue(all, all.contains("东莞众力人力资源有限公司\n") && all.contains("发布的工厂\n公司简介\n"));
        // viewNum 860 counts this look; 101 follows 106
        assertTrue(shown(page, MineToolFragment.class), shown(page, MineToolFragment.class).startsWith("861\n总访问\n1\n关注他的\n41\n联系人数\n175\n剩余天数"));
        assertTrue(rows(factories).contains("东莞塘厦五金厂"));
        assertTrue(shown(page, CompanyIntroduceFragment.class).contains("众力人力深耕珠三角十年"));

        View tool = page.findFragment(BottomToolFragment.class).getView();
        idleUntil("the share template", () -> {
            // The click is repeated inside the poll, since the share dialog only opens once the
            // share template has been fetched.
            tool.findViewById(R.id.li_share).performClick();
            return ShadowDialog.getLatestDialog() instanceof ShareCustomDialog;
        });
        tool.findViewById(R.id.tv_call).performClick();
        // The call button dials the company's contact number through a tel: URI.
        assertEquals("tel:13800000006", shadowOf(page).getNextStartedActivity().getDataString());
        tool.findViewById(R.id.tv_consult).performClick();
        // Consult hands the company's enterprise id on as reqId.
        assertEquals("106", next(page, ConsultActivity.class).getIntent().getStringExtra("reqId"));
        // The follow is checked on the server's side by opening the follow list as a new screen.
        tool.findViewById(R.id.li_follow).performClick();
        Activity mine = Robolectric.buildActivity(MineAttentionActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ViewPager pager = mine.findViewById(R.id.vp_attention);
        // The third page of the follow list holds followed labour companies.
        pager.setCurrentItem(2);
        idleUntil("my followed labour companies", () -> texts(pager).contains("东莞众力人力资源有限公司"));

        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // the follow and the call count now
        idleUntil("the reload", () -> shown(page, MineToolFragment.class).startsWith("862\n总访问\n2\n关注他的\n42\n"));
    }

    @Test
    public void ownPageFromTheMeTabSharesEditsAndReloadsOnReturn() throws Exception {
        String token = login("13800000001");
        // The me tab picks its child fragment by the account's role, here the labour one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment me = main.findFragment(MineFragment.class);
        idleUntil("the me tab", () -> me.findChildFragment(MineLabourFragment.class) != null);
        me.findChildFragment(MineLabourFragment.class).getView().findViewById(R.id.mine_detail_labour).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // A controller is kept so that the page can later be taken through stop and restart.
        ActivityController<EnterpriseLookBySelfActivity> ctl = Robolectric.buildActivity(EnterpriseLookBySelfActivity.class, opened).setup();
        EnterpriseLookBySelfActivity page = ctl.get();
        View factories = page.findFragment(FactoryFragment.class).getView();
        idleUntil("the own page", () -> shown(page, CompanyIntroduceFragment.class).contains("鑫源劳务成立于2012年") && count(factories) > 0);
        String all = texts(page.getWindow().getDecorView());
        assertTrue(all, all.startsWith("企业主页\n") && all.contains("苏州鑫源劳务派遣有限公司\n"));
        // one's own look is not counted; 102, 106 and 108 follow 101
        assertTrue(shown(page, MineToolFragment.class).startsWith("1320\n总访问\n3\n关注我的\n86\n"));
        assertTrue(rows(factories).contains("苏州工业园区某电子科技厂"));

        // the share template is asked for the own enterprise, which the me tab hands on
        idleUntil("the share template", () -> {
            page.findViewById(R.id.tv_share).performClick();
            return ShadowDialog.getLatestDialog() instanceof ShareCustomDialog;
        });
        ShadowDialog.getLatestDialog().dismiss();

        // The edit button opens the editor with the page's own enterprise id, 101.
        page.findViewById(R.id.tb_right).performClick();
        EditInfoActivity edit = next(page, EditInfoActivity.class);
        assertEquals("101", edit.getIntent().getStringExtra("enterpriseId"));

        // changed meanwhile (as the editor saves it); the page reloads when it is back on top
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "cattle/enterprise/updateEnterprise")
                .header("Authorization", token).post(new FormBody.Builder().add("companyIntroduce", "新简介").build())
                .build()).execute().close();
        // The full trip of another screen covering the page and leaving; only the reload on return
        // can show the introduction changed on the server meanwhile.
        ctl.pause().stop().restart().start().resume();
        idleUntil("the reloaded introduction", () -> shown(page, CompanyIntroduceFragment.class).contains("新简介"));
    }

    @Test
    public void followersOfALabourCompanyUnderTwoTabs() throws Exception {
        login("13800000001");
        EnterpriseLookBySelfActivity page = Robolectric.buildActivity(EnterpriseLookBySelfActivity.class,
                new Intent().putExtra("userType", "LABOUR").putExtra("enterpriseId", "101")).setup().get();
        // 1320 is the own total, which marks the statistics as loaded.
        idleUntil("the own page", () -> shown(page, MineToolFragment.class).startsWith("1320"));
        page.findFragment(MineToolFragment.class).getView().findViewById(R.id.li_mine_fans).performClick();
        AttentionMeActivity fans = next(page, AttentionMeActivity.class);
        View tabs = fans.findViewById(R.id.tab_layout);
        ViewPager pager = fans.findViewById(R.id.vp_attention);
        // A labour company's followers are split into two tabs, intermediaries first.
        assertEquals("中介\n劳务\n", texts(tabs));
        idleUntil("the intermediaries following", () -> texts(pager).contains("李明"));
        String intermediaries = rows(pager.getChildAt(0));
        // The intermediaries tab must not list the following labour company.
        assertTrue(intermediaries, intermediaries.contains("王芳") && !intermediaries.contains("东莞众力"));

        ((ViewGroup) tabs).getChildAt(1).performClick();
        // Clicking the second tab moves the pager with it.
        assertEquals(1, pager.getCurrentItem());
        // The manager's second fragment is taken to be the labour tab.
        MineAgentFragment labour = (MineAgentFragment) fans.getSupportFragmentManager().getFragments().get(1);
        idleUntil("the labour companies following", () -> rows(labour.getView()).contains("东莞众力人力资源有限公司"));
        RecyclerView list = labour.getView().findViewById(R.id.item_remove_recycle_view);
        ((BaseViewHolder) list.findViewHolderForAdapterPosition(0)).layout.performClick();
        EnterpriseLookByOtherActivity other = next(fans, EnterpriseLookByOtherActivity.class);
        // The title bar holds a TextView with no text, hence the empty line after the title.
        idleUntil("the follower's page", () -> texts(other.getWindow().getDecorView()).startsWith("企业主页\n\n分享\n东莞众力人力资源有限公司"));
        // a swipe of the pager moves the tab
        pager.setCurrentItem(0);
        // The link works both ways: moving the pager moves the tab strip.
        assertEquals(0, ((CommonTabLayout) tabs).getCurrentTab());
    }

    @Test
    public void intermediarysOwnPageListsViewedFactoriesAndAllFollowers() throws Exception {
        login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment me = main.findFragment(MineFragment.class);
        idleUntil("the me tab", () -> me.findChildFragment(MineIntermediaryFragment.class) != null);
        me.findChildFragment(MineIntermediaryFragment.class).getView().findViewById(R.id.mine_detail_intermediary).performClick();
        EnterpriseLookBySelfActivity page = next(main, EnterpriseLookBySelfActivity.class);
        View factories = page.findFragment(FactoryFragment.class).getView();
        // An intermediary's page lists three viewed factories and a total of 240.
        idleUntil("the viewed factories", () -> count(factories) == 3 && shown(page, MineToolFragment.class).startsWith("240"));
        String all = texts(page.getWindow().getDecorView());
        // The intermediary's page has a different title and names its list after viewed rather
        // than published factories.
        assertTrue(all, all.startsWith("个人主页\n") && all.contains("浏览的工厂\n公司简介\n"));
        // latest look first
        assertTrue(rows(factories).startsWith("郑州航空港手机组装厂"));

        page.findFragment(MineToolFragment.class).getView().findViewById(R.id.li_mine_fans).performClick();
        AttentionMeActivity fans = next(page, AttentionMeActivity.class);
        // An intermediary's followers come in one list with the tab strip hidden.
        assertEquals(View.GONE, fans.findViewById(R.id.tab_layout).getVisibility());
        ViewPager pager = fans.findViewById(R.id.vp_attention);
        idleUntil("the followers", () -> texts(pager).contains("苏州鑫源劳务派遣有限公司"));
    }

    @Test
    public void anIntermediarysPageIsCalledNotConsulted() throws Exception {
        login("13800000001");
        EnterpriseLookByOtherActivity page = other("INTERMEDIARY", "102", "1");
        idleUntil("the bottom tool", () -> page.findFragment(BottomToolFragment.class) != null);
        String all = texts(page.getWindow().getDecorView());
        // Another's intermediary page uses the same titles as the own one.
        assertTrue(all, all.startsWith("个人主页\n") && all.contains("浏览的工厂\n公司简介\n"));
        // followed by 101 already
        assertTrue(all, all.endsWith("分享\n已关注\n电话联系\n"));
    }

    @Test
    public void introductionTabShowsTheNoDataErrorAndOfflineStates() throws Exception {
        login("13800000001");
        // Enterprise 103 has no introduction and shows the no-data text.
        EnterpriseLookByOtherActivity none = other("LABOUR", "103", "1");
        idleUntil("the no-data state", () -> shown(none, CompanyIntroduceFragment.class).equals("暂无数据\n"));
        // An unknown id gives the error text, and no bottom tool is added.
        EnterpriseLookByOtherActivity gone = other("LABOUR", "999", "1");
        idleUntil("the error state", () -> shown(gone, CompanyIntroduceFragment.class).equals("加载失败，请稍后重试\n"));
        assertNull(gone.findFragment(BottomToolFragment.class));

        // Robolectric now reports no active network, so the next page shows the offline text.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EnterpriseLookByOtherActivity offline = other("LABOUR", "106", "1");
        idleUntil("the offline state", () -> shown(offline, CompanyIntroduceFragment.class).equals("网络异常，请检查网络\n"));
        // one's own page with nothing loaded: its followers row waits for the data
        EnterpriseLookBySelfActivity own = Robolectric.buildActivity(EnterpriseLookBySelfActivity.class,
                new Intent().putExtra("userType", "LABOUR").putExtra("enterpriseId", "101")).setup().get();
        own.findFragment(MineToolFragment.class).getView().findViewById(R.id.li_mine_fans).performClick();
        // With no data loaded, the followers row starts nothing.
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void anUnqualifiedViewerIsSentToQualifyAndTheTipGoesOnceQualified() throws Exception {
        login("13800000003");
        // myAuthenticate 0 marks the viewer as unqualified, and the tip is visible at once, before
        // any data.
        EnterpriseLookByOtherActivity page = other("LABOUR", "106", "0");
        View tip = page.findViewById(R.id.tip_go_rz);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // The tip leads to role selection, where qualification starts.
        next(page, ChooseRoleActivity.class);
        idleUntil("the bottom tool", () -> page.findFragment(BottomToolFragment.class) != null);
        page.findFragment(BottomToolFragment.class).getView().findViewById(R.id.li_follow).performClick();
        // Following also sends an unqualified viewer to role selection instead.
        next(page, ChooseRoleActivity.class);

        // posted when the qualification has been granted (MineCheckSuccessFragment)
        EventBus.getDefault().post(new FactoryDetailActivity.RefreshZizhiTipEvent());
        // The tip is hidden right after the post, without idling the looper.
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void bothPagesLoadAgainWhenTheScreenIsRecreated() throws Exception {
        login("13800000001");
        ActivityController<EnterpriseLookByOtherActivity> other = Robolectric.buildActivity(EnterpriseLookByOtherActivity.class,
                new Intent().putExtra("userType", "LABOUR").putExtra("enterpriseId", "106").putExtra("myAuthenticate", "1")).setup();
        idleUntil("the page", () -> other.get().findFragment(BottomToolFragment.class) != null);
        other.recreate();
        // The seeded 860 plus this load's look and the recreated page's look make 862.
        idleUntil("the page again", () -> shown(other.get(), MineToolFragment.class).startsWith("862\n"));

        ActivityController<EnterpriseLookBySelfActivity> self = Robolectric.buildActivity(EnterpriseLookBySelfActivity.class,
                new Intent().putExtra("userType", "LABOUR").putExtra("enterpriseId", "101")).setup();
        // The owner's own looks are not counted, so the own page shows 1320 before and after
        // recreation.
        idleUntil("the own page", () -> shown(self.get(), MineToolFragment.class).startsWith("1320\n"));
        self.recreate();
        idleUntil("the own page again", () -> shown(self.get(), CompanyIntroduceFragment.class).contains("鑫源劳务"));
    }
}
