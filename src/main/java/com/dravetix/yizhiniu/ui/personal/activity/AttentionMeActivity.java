/*
 * Shows who follows the user, as a tabbed pager. onCreate reads the "type" extra (default 1) into
 * userType before initView. initView uses userType to build matching lists of tab labels and
 * MineAgentFragment pages. Type 1 gets two tabs backed by newInstance(2, userType) and
 * newInstance(3, userType). Any other value gets one labour page and hides the tab strip. Two
 * listeners keep the strip and the ViewPager in step in both directions, and ViewPagerAdapter
 * serves pages straight from the fragments list.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.personal.entity.TabEntity;
import com.dravetix.yizhiniu.ui.personal.fragment.MineAgentFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class AttentionMeActivity extends BaseActivity{


    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    /**
     * Overwritten in onCreate from the "type" intent extra; the value 1 selects the two-tab
     * layout.
     */
    private int userType = 1;//默认为中介用户
    /**
     * Must stay index-aligned with fragments, since a tab position is used directly as a pager
     * item index.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.vp_attention)
    ViewPager vp_attention;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_me);
        new TitleBar(activity).setTitle("关注我的").back();
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
        initImmersionBar();
        ImmersionBar.setTitleBar(activity,rl_title_bar);
        Intent intent = getIntent();
        // Read before initView because that method branches on it.
        userType = intent.getIntExtra("type",1);
        initView();
    }

    private void initView() {
        // Worked case: userType 1 gives tabs ["中介", "劳务"] with pages [newInstance(2,1),
        // newInstance(3,1)], while userType 2 gives tabs ["劳务"] with the single page
        // newInstance(3,2).
        if (userType == 1){
            mTabEntities.add(new TabEntity("中介"));
            tab_layout.setVisibility(View.VISIBLE);
        }else {//劳务人员
            tab_layout.setVisibility(View.GONE);
        }
        // Added outside the branch so every user type has this tab; it is last, matching the
        // fragment added last below.
        mTabEntities.add(new TabEntity("劳务"));
        if (userType == 1) {
            fragments.add(MineAgentFragment.newInstance(2,userType));
        }
        fragments.add(MineAgentFragment.newInstance(3,userType));
        // Both lists are filled before this line, so the adapter's count is final when the pager
        // first asks for it.
        vp_attention.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap on a tab drives the pager, and onPageSelected below drives the tab back,
                // so the two stay in sync.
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



    /**
     * ViewPage 适配器
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the same list the activity filled; getCount and getItem read it directly.
         */
        private ArrayList<Fragment> fragments;
        private FragmentManager fragmentManager;

        public ViewPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);//显示第几个页面
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the default title (null); the visible labels come from CommonTabLayout
            // instead.
            return super.getPageTitle(position);
        }
    }

}
