/*
 * Hosts the app's four-tab main screen: a bottom bar picks which of four root fragments is
 * visible, and the same FIRST..FOURTH indexes address both the bar's tabs and the fragment array.
 * onCreate builds the bar, then the fragments, then the status bar, and then asks the server for
 * the latest version, showing an update dialog when it is newer than the installed build. Choosing
 * the fourth tab without a stored token opens the login screen and returns the bar to the previous
 * tab. Other screens can switch tabs by posting a ToMainEvent, and back must be pressed twice
 * within two seconds to exit.
 */
package com.dravetix.yizhiniu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.fragment.FindSoftFragment;
import com.dravetix.yizhiniu.fragment.HomeParentFragment;
import com.dravetix.yizhiniu.fragment.SearchFactoryParentFragment;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;
import com.dravetix.yizhiniu.ui.personal.fragment.MineFragment;
import com.dravetix.yizhiniu.update.bean.VersionBean;
import com.dravetix.yizhiniu.update.widget.UpdateCustomDialog;
import com.dravetix.yizhiniu.widget.BottomBar;
import com.dravetix.yizhiniu.widget.BottomBarTab;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.BackgroundLibrary;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    UpdateCustomDialog upDialog;
    /**
     * Indexed by FIRST..FOURTH, which match the order the tabs are added in initView; filled by
     * initFragments.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    private BottomBar mBottomBar;

    /**
     * Time of the last back press that did not exit; starting at 0 makes the first press only show
     * the toast.
     */
    private long touchTime = 0;
    private static final long WAIT_TIME = 2000L;
    /**
     * Read by initFragments: only "2" makes the second tab the one shown first, and the default
     * "1" shows the first tab.
     */
    private String notificationType = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the library is set up before setContentView inflates the
        // layout.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(activity).statusBarView(R.id.top_view)
                .statusBarDarkFont(true, 0.2f).init();
        initView();
        initFragments();
        initImmersionBar();
        getVersion();
    }

    private void initFragments() {
        // A non-null home fragment means the fragment manager restored the tabs, for example after
        // recreation, so they are looked up rather than created a second time.
        SupportFragment homeFragment = findFragment(HomeParentFragment.class);
        if (homeFragment == null) {
            mFragments[FIRST] = HomeParentFragment.newInstance();
            mFragments[SECOND] = SearchFactoryParentFragment.newInstance();
            mFragments[THIRD] = FindSoftFragment.newInstance();
            mFragments[FOURTH] = MineFragment.newInstance();
            // Loads all four fragments into the container at once; the second argument picks the
            // visible one, e.g. notificationType "2" shows index 1 and any other value shows index
            // 0.
            loadMultipleRootFragment(R.id.fl_tab_container, TextUtils.equals("2", notificationType)?SECOND:FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            mFragments[FIRST] = homeFragment;
            mFragments[SECOND] = findFragment(SearchFactoryParentFragment.class);
            mFragments[THIRD] = findFragment(FindSoftFragment.class);
            mFragments[FOURTH] = findFragment(MineFragment.class);
        }
    }

    private void initView() {
        mBottomBar = findViewById(R.id.bottomBar);
        mBottomBar.addItem(new BottomBarTab(this, R.mipmap.label_home_off, R.mipmap.label_home_on, getString(R.string.label_home)))
                .addItem(new BottomBarTab(this, R.mipmap.label_labor_off, R.mipmap.label_labor_on, getString(R.string.label_labor)))
                .addItem(new BottomBarTab(this, R.mipmap.label_software_off, R.mipmap.label_software_on, getString(R.string.label_software)))
                .addItem(new BottomBarTab(this, R.mipmap.label_me_off, R.mipmap.label_me_on, getString(R.string.label_me)));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prevPosition) {
                // The fourth tab needs a login: with an empty or missing token the login screen
                // opens, the bar goes back to the previous tab and no fragment is swapped.
                if(position == FOURTH
                        && TextUtils.isEmpty(spUtil.getStringValue("token"))){
                    Intent intent = new Intent(activity, LoginCodeActivity.class);
                    startActivity(intent);
                    mBottomBar.setCurrentItem(prevPosition);
                    return;
                }
                // Shows the new tab's fragment and hides the old one; all four stay loaded, so
                // each keeps its state across tab switches.
                showHideFragment(mFragments[position], mFragments[prevPosition]);
            }
            @Override
            public void onTabUnselected(int position) {
            }


            @Override
            public void onTabReselected(int position) {
            }
        });
    }
    private void getVersion() {
        // The version query sends type "1" as its only parameter and runs without a progress
        // dialog.
        Map<String, String> map = new HashMap();
        map.put("type", "1");
        new HttpBuilder(activity, "cattle/version/selectVersion")
                .params(map)
                .isShowDialog(false)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T bean) {
                        final VersionBean rows = bean.getData();
                        // versionCode arrives as a string and is compared as an integer with the
                        // installed build, e.g. server "12" against installed 11 shows the dialog,
                        // while "11" against 11 does not.
                        if(Integer.parseInt(rows.getVersionCode())>MyApplication.getInstance().getClientVersion()) {
                            upDialog = new UpdateCustomDialog(activity, activity, rows);
                            upDialog.show();
                        }
                    }

                    // Failures are ignored, so no update prompt appears when the check fails.
                    @Override
                    public void Error(int errorCode, String msg, String detail, Object... obs) {

                    }
                }).request(0, VersionBean.class);
    }

    /**
     * Runs on the main thread because it changes the bottom bar; the event's tab is used directly
     * as a bar index, so it is expected to be 0 to 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ToMainEvent event) {
        mBottomBar.setCurrentItem(event.getTab());
    }
    /**
     * Payload other screens post to choose a main tab, using the FIRST..FOURTH indexes.
     */
    public static class ToMainEvent{
        private int tab;

        public ToMainEvent(int tab) {
            this.tab = tab;
        }

        public int getTab() {
            return tab;
        }

        public void setTab(int tab) {
            this.tab = tab;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made with ImmersionBar in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onBackPressedSupport() {
        // A second press within WAIT_TIME (2000 ms) exits; e.g. presses at 5000 and 6500 ms exit,
        // while 5000 then 7500 ms only restarts the window and shows the toast again.
        if (System.currentTimeMillis() - touchTime < WAIT_TIME) {
            finish();
        } else {
            touchTime = System.currentTimeMillis();
            ToastUtils.showShortText(activity, "再按一次程序退出");
        }
    }
}
