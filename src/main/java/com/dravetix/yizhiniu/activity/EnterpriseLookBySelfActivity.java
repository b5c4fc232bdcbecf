/*
 * Shows the current user's own homepage: a header fragment, a tool fragment built for the owner,
 * and a pager with a factory page and a company introduction page. onCreate reads userType and
 * enterpriseId, wires the refresh, share and edit actions, and builds the fragments and the pager.
 * Data is fetched in onResume, so it reloads on first display and each time the screen comes back
 * to the front, for example after EditInfoActivity. fetchData keeps the homepage bean in
 * mineInfoBean, pushes it to the fragments, and caches share data in shareEntity. Page selection
 * and notifyAppbarLayoutChange call limitView, so the app bar collapses only while the shown page
 * can scroll.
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
import com.dravetix.yizhiniu.activity.interfaces.NotifyLayoutChangeListener;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.ShareEntity;
import com.dravetix.yizhiniu.bean.adapter.DataAdapter;
import com.dravetix.yizhiniu.databinding.ActivityEnterpriseByselfBinding;
import com.dravetix.yizhiniu.fragment.CompanyIntroduceFragment;
import com.dravetix.yizhiniu.fragment.EnterpriseDetailFragment;
import com.dravetix.yizhiniu.fragment.FactoryFragment;
import com.dravetix.yizhiniu.fragment.MineToolFragment;
import com.dravetix.yizhiniu.ui.personal.activity.EditInfoActivity;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;
import com.dravetix.yizhiniu.window.ShareCustomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class EnterpriseLookBySelfActivity extends BaseActivity implements NotifyLayoutChangeListener {

    private ActivityEnterpriseByselfBinding binding;

    private EnterpriseDetailFragment enterpriseDetailFragment;
    private MineToolFragment mineToolFragment;

    public static final int FIRST = 0;
    public static final int SECOND = 1;

    /**
     * The two pager pages, FactoryFragment at FIRST and CompanyIntroduceFragment at SECOND.
     * fetchData casts the SECOND slot, so initFragment must fill it before any fetch.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    private String userType;
    private String enterpriseId;
    /**
     * Last homepage bean, passed to EditInfoActivity by the title button. It is null until the
     * first load, and it becomes null again when a successful response carries no data, because it
     * is assigned before the null check.
     */
    MineInfoBean mineInfoBean;
    /**
     * Stays null until the share request succeeds; taps on the share view are ignored until then.
     */
    private ShareEntity shareEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enterprise_byself);
        // A pull reloads both requests and the factory page. The indicator closes after 500 ms
        // whether or not the responses have arrived.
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
        // Sharing is bound to the tvShare view in the layout, because the title bar's right button
        // is used for editing here.
        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareEntity != null) {
                    new ShareCustomDialog(activity, new ShareBean(shareEntity.getAppTemplate().getTitle(), shareEntity.getAppTemplate().getContent(), shareEntity.getAppTemplate().getUrl(), shareEntity.getAppTemplate().getPhotoUrl())).show();
                }
            }
        });
        // Missing extras leave userType and enterpriseId null. A null userType picks the
        // non-LABOUR titles, and a null enterpriseId is sent as is in both requests.
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("userType");
            enterpriseId = getIntent().getStringExtra("enterpriseId");
        }

        // The edit screen receives the current mineInfoBean, which is still null if no load has
        // succeeded yet.
        new TitleBar(this).showLeft(TextUtils.equals(userType, "LABOUR") ? "企业主页" : "个人主页", null).showRight("编辑资料", R.mipmap.release_white, v -> {
            Intent intent = new Intent(activity, EditInfoActivity.class);
            intent.putExtra("userType", userType);
            intent.putExtra("bean", mineInfoBean);
            intent.putExtra("enterpriseId", enterpriseId);
            startActivity(intent);
        }).back();

        ImmersionBar.with(this).init();
        ImmersionBar.setTitleBar(this, binding.rlTitleBar);

        // No fetch happens here. The first fetchData runs in onResume, after these calls have
        // filled mFragments.
        initFragment();
        initView();
    }

    /**
     * Refetches on every resume, so changes made in another screen appear on return. Each resume
     * sends both requests again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchData();
    }

    /**
     * Homepage and share requests go out independently. The homepage result feeds the three data
     * fragments; the share result only sets shareEntity.
     */
    private void fetchData() {
        // When offline, the introduction tab shows the NO_NET state and neither request is made.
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
                        mineInfoBean = object.getData();
                        if (mineInfoBean != null) {
                            // Each fragment gets the same bean. This screen has no bottom tool bar
                            // to update.
                            enterpriseDetailFragment.setBean(DataAdapter.convert(mineInfoBean),false);
                            mineToolFragment.setBean(mineInfoBean);
                            ((CompanyIntroduceFragment) mFragments[SECOND]).setBean(mineInfoBean);
                        }
                    }

                    @Override
                    public void Error(int mCode, String mMessage, String originalResponse, Object... params) {
                        ((CompanyIntroduceFragment) mFragments[SECOND]).setStateByParent(CompanyIntroduceFragment.ERROR);
                        System.out.print(mMessage);
                    }
                }).request(0, MineInfoBean.class);

        Map<String, String> shareparams = new HashMap<>();
        // type "2" plus the enterprise id as businessId identify the share template. An error only
        // prints and keeps the previous shareEntity.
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
     * Attaches the adapter and tab strip, and bolds the first tab title. On each page selection it
     * re-applies the app bar limit for that page.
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
                // For example, returning to the factory page while FactoryFragment.isCanScroll()
                // returns true calls limitView(false), so the header scrolls away again.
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
     * Header and tool fragments are loaded only if the FragmentManager lacks them, which avoids
     * duplicates after recreation.
     */
    private void initFragment() {
        enterpriseDetailFragment = findFragment(EnterpriseDetailFragment.class);
        if (enterpriseDetailFragment == null) {
            enterpriseDetailFragment = EnterpriseDetailFragment.newInstance();
            loadRootFragment(R.id.content_enterprise, enterpriseDetailFragment, false, false);
        }

        mineToolFragment = findFragment(MineToolFragment.class);
        if (mineToolFragment == null) {
            // Passes true to MineToolFragment.newInstance, where the view-by-others screen passes
            // false.
            mineToolFragment = MineToolFragment.newInstance(true);
            loadRootFragment(R.id.content_minetool, mineToolFragment, false, false);
        }

        // When a FactoryFragment already exists, the pages are restored ones that
        // FragmentPagerAdapter will reattach without calling getItem. mFragments is therefore
        // pointed at them, not at new instances.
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


    /**
     * Invoked through NotifyLayoutChangeListener. It checks only the page currently shown and pins
     * the app bar when that page cannot scroll.
     */
    @Override
    public void notifyAppbarLayoutChange() {
        if (binding.content.getCurrentItem() == FIRST) {
            limitView(!((FactoryFragment) mFragments[FIRST]).isCanScroll());
        }
        if (binding.content.getCurrentItem() == SECOND) {
            limitView(!((CompanyIntroduceFragment) mFragments[SECOND]).isCanScroll());
        }
    }

    /**
     * Applies one scroll mode to the app bar's first three children: flags 0 keep them fixed,
     * SCROLL_FLAG_SCROLL lets them scroll with the content. It requires three children carrying
     * AppBarLayout.LayoutParams.
     */
    public void limitView(boolean limit) {
        View mChildOne = binding.appbar.getChildAt(0);
        AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mChildOne.getLayoutParams();
        if (limit) {
            mParams.setScrollFlags(0);
        } else {
            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
        // Setting the params back is what makes the child pick up the changed flag.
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
     * Pages come straight from mFragments, so getCount is its length, 2.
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
            // userType LABOUR selects the first factory tab title and any other value the second.
            // Position SECOND always gets the introduction title.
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
}
