/*
 * Shows a homepage as another user sees it. It is built from a header fragment, a tool fragment, a
 * bottom tool bar, and a two-page pager with a factory page and a company introduction page.
 * onCreate reads userType, enterpriseId and myAuthenticate from the intent, builds the fragments
 * and the pager, then calls fetchData. fetchData requests the homepage info, which is pushed into
 * every fragment, and the share data, which is cached in shareEntity for the title-bar button and
 * share(). Page selection and notifyAppbarLayoutChange both call limitView, so the app bar
 * collapses only while the page on show can scroll.
 */
package com.dravetix.yizhiniu.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dgw.share.bean.ShareBean;
import com.dravetix.base.tools.AppUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.interfaces.IShareListener;
import com.dravetix.yizhiniu.activity.interfaces.NotifyLayoutChangeListener;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.ShareEntity;
import com.dravetix.yizhiniu.bean.adapter.DataAdapter;
import com.dravetix.yizhiniu.common.Constant;
import com.dravetix.yizhiniu.databinding.ActivityEnterpriseByotherBinding;
import com.dravetix.yizhiniu.fragment.BottomToolFragment;
import com.dravetix.yizhiniu.fragment.CompanyIntroduceFragment;
import com.dravetix.yizhiniu.fragment.EnterpriseDetailFragment;
import com.dravetix.yizhiniu.fragment.FactoryFragment;
import com.dravetix.yizhiniu.fragment.MineToolFragment;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;
import com.dravetix.yizhiniu.window.ShareCustomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseLookByOtherActivity extends BaseActivity implements NotifyLayoutChangeListener, IShareListener {

    private ActivityEnterpriseByotherBinding binding;

    /**
     * Built lazily in the first successful homepage load, because its arguments need the loaded id
     * and authentication status.
     */
    private BottomToolFragment bottomToolFragment;
    private EnterpriseDetailFragment enterpriseDetailFragment;
    private MineToolFragment mineToolFragment;
    /**
     * Share template from the share request. It is null until that request succeeds, and while it
     * is null both share actions do nothing.
     */
    private ShareEntity shareEntity;

    public static final int FIRST = 0;
    public static final int SECOND = 1;

    /**
     * Pager pages indexed by FIRST and SECOND: a FactoryFragment and a CompanyIntroduceFragment.
     * initFragment fills them; the adapter, the page listener and fetchData read them, casting
     * each slot to its concrete type.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    private String userType;
    private String enterpriseId;
    private String myAuthenticate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before the layout is inflated below, so the library's inflation hook is already
        // in place when setContentView runs.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enterprise_byother);
        // Pull-to-refresh reloads the homepage and share data and asks the factory page to refresh
        // itself. The spinner is closed after a fixed 500 ms, not when the requests finish.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchData();
                ((FactoryFragment) mFragments[FIRST]).onRefresh(null);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 模拟一些加载
                        refreshLayout.finishRefresh();
                    }
                }, 500);
            }
        });
        // Extras are read before the title bar is built, because its left title depends on
        // userType. A missing extra leaves its field null; a null userType picks the non-LABOUR
        // titles, and a null enterpriseId is still sent as the request parameter.
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("userType");
            enterpriseId = getIntent().getStringExtra("enterpriseId");
            myAuthenticate = getIntent().getStringExtra("myAuthenticate");
            binding.setMyAuthenticate(myAuthenticate);
        }
        // The tip leads to role selection. The event handler at the end of the class hides it
        // again.
        binding.tipGoRz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ChooseRoleActivity.class));
            }
        });

        // The left title picks the first text only when userType equals LABOUR; any other value,
        // including null, gets the second. The right share button needs shareEntity to be loaded
        // first.
        new TitleBar(this).showLeft(TextUtils.equals(userType, "LABOUR") ? "企业主页" : "个人主页", null).showRight("分享", R.mipmap.share_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareEntity != null) {
                    new ShareCustomDialog(activity, new ShareBean(shareEntity.getAppTemplate().getTitle(), shareEntity.getAppTemplate().getContent(), shareEntity.getAppTemplate().getUrl(), shareEntity.getAppTemplate().getPhotoUrl())).show();
                }
            }
        }).back();


        // Sets up the immersive status bar and adjusts the custom title bar to sit below it.
        ImmersionBar.with(this).init();
        ImmersionBar.setTitleBar(this, binding.rlTitleBar);

        // Order matters: initFragment fills mFragments, and both the adapter built in initView and
        // the casts in fetchData read it.
        initFragment();
        initView();
        fetchData();

    }

    /**
     * Sends two independent requests: homepage info, which feeds every fragment, and share data,
     * which only fills shareEntity. Nothing orders their callbacks relative to each other.
     */
    private void fetchData() {
        // When offline, the introduction tab is put into the NO_NET state and both requests are
        // skipped, so any earlier shareEntity stays in place.
        if(!AppUtils.checkNet(activity)){
            ((CompanyIntroduceFragment) mFragments[SECOND]).setStateByParent(CompanyIntroduceFragment.NO_NET);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        new HttpBuilder(activity, "/cattle/user/getHomepageInfoThirdParty")
                .params(params)
                .isShowDialog(true)
                .tag(this)
                .callback(new ResultCallBack() {

                    @Override
                    public <T extends BaseBean> void Success(String mMessage, T object) {
                        // A null data payload leaves every fragment untouched.
                        MineInfoBean bean = object.getData();
                        if (bean != null) {
                            enterpriseDetailFragment.setBean(DataAdapter.convert(bean),false);
                            mineToolFragment.setBean(bean);
                            // Looks in the FragmentManager for a bottom bar loaded by an earlier
                            // successful load or restored with the activity, so repeated refreshes
                            // add only one.
                            bottomToolFragment = findFragment(BottomToolFragment.class);
                            if (bottomToolFragment == null) {
                                // Maps isAuthenticate to a role string: "2" gives INTERMEDIARY,
                                // "1" gives LABOUR, and anything else, null included, keeps
                                // NORENZHENG. For example, isAuthenticate "1" creates the bar with
                                // LABOUR.
                                String s = "NORENZHENG";
                                if (TextUtils.equals("2", bean.getIsAuthenticate())) {
                                    s = "INTERMEDIARY";
                                } else if (TextUtils.equals("1", bean.getIsAuthenticate())) {
                                    s = "LABOUR";
                                }
                                bottomToolFragment = BottomToolFragment.newInstance(bean.getId(), s, Constant.CONSULT_TYPE_HOME);
                                loadRootFragment(R.id.content_bottom_tool, bottomToolFragment, false, false);
                            }
                            // Runs on every successful load, whether the bar is new or reused, so
                            // it always gets the latest bean.
                            bottomToolFragment.setBean(DataAdapter.convert(bean));
                            ((CompanyIntroduceFragment) mFragments[SECOND]).setBean(bean);
                        }
                    }

                    @Override
                    public void Error(int mCode, String mMessage, String originalResponse, Object... params) {
                        // A failed load puts the introduction tab into the ERROR state, distinct
                        // from the offline NO_NET state.
                        System.out.print(mMessage);
                        ((CompanyIntroduceFragment) mFragments[SECOND]).setStateByParent(CompanyIntroduceFragment.ERROR);
                    }
                }).request(0, MineInfoBean.class);

        // The share lookup sends type "2" with the enterprise id as businessId. A failure only
        // prints the message and keeps any earlier shareEntity.
        Map<String, String> shareparams = new HashMap<>();
        shareparams.put("type", "2");
        shareparams.put("businessId", enterpriseId);
        new HttpBuilder(activity, "/cattle/dict/share")
                .params(shareparams)
                .isShowDialog(false)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String mMessage, T object) {
                        shareEntity = object.getData();
                    }

                    @Override
                    public void Error(int mCode, String mMessage, String originalResponse, Object... params) {
                        System.out.print(mMessage);
                    }
                }).request(0, ShareEntity.class);


    }

    /**
     * Connects the pager to mFragments and the tab strip, and bolds the first tab title. It also
     * re-applies the app bar scroll limit whenever a page is selected.
     */
    private void initView() {
        ViewPager content = binding.content;
        content.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        binding.tabLayout.setViewPager(content);
        binding.tabLayout.getTitleView(FIRST).getPaint().setFakeBoldText(true);

        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Worked case: selecting the introduction page while its isCanScroll() returns
                // false calls limitView(true), which pins the app bar children.
                if (i == FIRST) {
                    limitView(!((FactoryFragment) mFragments[FIRST]).isCanScroll());
                }
                if (i == SECOND) {
                    limitView(!((CompanyIntroduceFragment) mFragments[SECOND]).isCanScroll());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Loads the header and tool fragments into their containers only when the FragmentManager has
     * none, so recreation does not stack duplicates.
     */
    private void initFragment() {
        enterpriseDetailFragment = findFragment(EnterpriseDetailFragment.class);
        if (enterpriseDetailFragment == null) {
            enterpriseDetailFragment = EnterpriseDetailFragment.newInstance();
            loadRootFragment(R.id.content_enterprise, enterpriseDetailFragment, false, false);
        }

        mineToolFragment = findFragment(MineToolFragment.class);
        if (mineToolFragment == null) {
            mineToolFragment = MineToolFragment.newInstance(false);
            loadRootFragment(R.id.content_minetool, mineToolFragment, false, false);
        }

        // A FactoryFragment that already exists marks a restored state. Both pages are then taken
        // from the FragmentManager instead of being built again, because FragmentPagerAdapter
        // reattaches fragments it already added rather than calling getItem, and mFragments must
        // point at those instances.
        SupportFragment factoryFragment = findFragment(FactoryFragment.class);
        if (factoryFragment == null) {
            mFragments[FIRST] = FactoryFragment.newInstance(false, false, false, userType, enterpriseId);
            mFragments[SECOND] = CompanyIntroduceFragment.newInstance();
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = factoryFragment;
            mFragments[SECOND] = findFragment(CompanyIntroduceFragment.class);
        }
    }


    @Override
    public void notifyAppbarLayoutChange() {
        // Applies the same rule as page selection, but to the page currently shown: a page that
        // cannot scroll pins the app bar.
        if (binding.content.getCurrentItem() == FIRST) {
            limitView(!((FactoryFragment) mFragments[FIRST]).isCanScroll());
        }
        if (binding.content.getCurrentItem() == SECOND) {
            limitView(!((CompanyIntroduceFragment) mFragments[SECOND]).isCanScroll());
        }
    }

    @Override
    public void share() {
        // Opens the same dialog as the title-bar button for IShareListener callers, and does
        // nothing before shareEntity loads.
        if (shareEntity != null) {
            new ShareCustomDialog(activity, new ShareBean(shareEntity.getAppTemplate().getTitle(), shareEntity.getAppTemplate().getContent(), shareEntity.getAppTemplate().getUrl(), shareEntity.getAppTemplate().getPhotoUrl())).show();
        }
    }

    /**
     * Sets the scroll flags of the app bar's first three children together. limit true gives flags
     * 0, so they stay fixed; false gives SCROLL_FLAG_SCROLL, so they scroll off with the content.
     * The app bar needs at least three children, each with AppBarLayout.LayoutParams.
     */
    public void limitView(boolean limit) {
        View mChildOne = binding.appbar.getChildAt(0);
        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mChildOne.getLayoutParams();
        if (limit) {
            mParams.setScrollFlags(0);
        } else {
            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
        // Setting the params back makes the child lay out again with the new flags.
        mChildOne.setLayoutParams(mParams);

        View mChildtwo = binding.appbar.getChildAt(1);
        AppBarLayout.LayoutParams mParamstwo = (AppBarLayout.LayoutParams) mChildtwo.getLayoutParams();
        if (limit) {
            mParamstwo.setScrollFlags(0);
        } else {
            mParamstwo.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
        mChildtwo.setLayoutParams(mParamstwo);

        View mChildthree = binding.appbar.getChildAt(2);
        AppBarLayout.LayoutParams mParamsthree = (AppBarLayout.LayoutParams) mChildthree.getLayoutParams();
        if (limit) {
            mParamsthree.setScrollFlags(0);
        } else {
            mParamsthree.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
        mChildthree.setLayoutParams(mParamsthree);
    }

    /**
     * Serves the fixed pages straight from mFragments, so the count follows the array length of 2.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The factory tab title depends on userType: LABOUR gets the first text, any other
            // value the second. Every other position gets the introduction title.
            if (position == FIRST) {
                if (TextUtils.equals(userType, "LABOUR")) {
                    return "发布的工厂";
                } else {
                    return "浏览的工厂";
                }
            } else {
                return "公司简介";
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }
    }

    /**
     * Runs on the main thread when a FactoryDetailActivity.RefreshZizhiTipEvent arrives. It hides
     * the tip and starts an animated refresh, which runs the refresh listener set in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FactoryDetailActivity.RefreshZizhiTipEvent event) {
        binding.tipGoRz.setVisibility(View.GONE);
        binding.refreshLayout.autoRefresh();
    }

    public static class RefreshZizhiTipEvent {
    }
}
