/*
 * Runs the first-start guide as a ViewPager over the PAGES texts, inflating one item_guide
 * TextView per page. A page listener shows the enter button only on the last page. Its click opens
 * MainActivity and finishes this activity, so Back does not return to the guide.
 */
package com.dravetix.yizhiniu.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetix.yizhiniu.MainActivity;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;

/**
 * Guide pages shown on the first start; the last page's button opens MainActivity.
 */
public class GuideActivity extends BaseActivity {

    /**
     * One page per entry; getCount and the last-page test both follow this length.
     */
    private static final String[] PAGES = {"海量工厂，一键找到", "诚信评分，合作放心", "发布工厂，劳务中介都能看到"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final View tvEnter = findViewById(R.id.tv_enter);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MainActivity.class));
                // Removes the guide from the back stack once the main screen is started.
                finish();
            }
        });
        ViewPager vpGuide = findViewById(R.id.vp_guide);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so the key object and
                // the view are the same.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_guide, container, false);
                page.setText(PAGES[position]);
                // The adapter must add the page to the container itself; the returned object only
                // identifies it.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pages the button shows only at position 2. ViewPager does not call this
                // for the first page when it starts, so the button's starting visibility comes
                // from the layout.
                tvEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
