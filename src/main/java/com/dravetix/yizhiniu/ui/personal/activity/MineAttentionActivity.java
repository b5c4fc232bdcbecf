/*
 * Shows the user's followed entries as swipeable tabs, with one fragment per tab. The "type" extra
 * decides the tabs: type 1 (also the default) gives factory, agent and labour, and any other value
 * drops agent. initView fills the tab entities and the fragments in the same order, so a tab
 * position is also the pager index. Two listeners keep the tab strip and the ViewPager on the same
 * position both ways.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.personal.entity.TabEntity;
import com.dravetix.yizhiniu.ui.personal.fragment.MineAgentFragment;
import com.dravetix.yizhiniu.ui.personal.fragment.MineFactoryFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * 我的关注
 */
public class MineAttentionActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    @BindView(R.id.vp_attention)
    ViewPager vp_attention;
    /**
     * Tab labels. Their count and order must match fragments, because positions pass straight
     * between the tab layout and the pager.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 1 unless the intent supplies "type". Only the value 1 adds the agent tab.
     */
    private int userType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        new TitleBar(activity).setTitle("我的关注").back();
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
        initImmersionBar();
        ImmersionBar.setTitleBar(activity, rl_title_bar);
        // Read before initView(), which branches on userType to build the tabs.
        userType = getIntent().getIntExtra("type", 1);
        initView();
    }

    private void initView() {
        mTabEntities.add(new TabEntity("工厂"));
        // Example: userType 1 gives tabs [工厂, 中介, 劳务] at positions 0..2. userType 2 gives [工厂,
        // 劳务], so the labour tab sits at position 1.
        if (userType == 1) {
            mTabEntities.add(new TabEntity("中介"));
        }
        mTabEntities.add(new TabEntity("劳务"));
        //工厂
        fragments.add(MineFactoryFragment.newInstance("", ""));
        //中介
        if (userType == 1) {
            // The first argument picks the list kind: 0 here for agents, 1 below for labour.
            // userType is passed along as well.
            fragments.add(MineAgentFragment.newInstance(0, userType));
        }
        //劳务
        fragments.add(MineAgentFragment.newInstance(1, userType));
        // The pager gets the same list object that initView filled, so its page count equals the
        // number of tabs.
        vp_attention.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager; the page-change listener below then echoes the
                // position back to the tab strip.
                vp_attention.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Swiping the pager moves the tab indicator along.
        vp_attention.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab_layout.setCurrentTab(position);
            }
        });
    }

    //ViewPager的适配器
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        //因为适配器需要给它传数据
        private ArrayList<Fragment> fragments;

        //实例化适配器的时候，需要给fm赋值，fm是fragment里面的
        public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;//对集合初始化
            this.fragmentManager = fm; //对fragmentManager也初始化
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initView, not a new one, so each page keeps a single
            // instance.
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size(); //这个数为tab的个数
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁fragment
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // No titles come from the adapter; the tab labels are set on the tab layout from
            // mTabEntities.
            return super.getPageTitle(position);
        }
    }
}
