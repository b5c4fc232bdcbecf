/*
 * Hosts the search results: it shows the searched text and places SearchFactoryFragment with the
 * parameter map passed in the "reqMapParams" extra. The text box acts as a way back, since tapping
 * it closes this screen and returns to the search entry screen.
 */
package com.dravetix.yizhiniu.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.databinding.ActivitySearchResultBinding;
import com.dravetix.yizhiniu.fragment.SearchFactoryFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.BackgroundLibrary;

import java.util.HashMap;

public class SearchResultActivity extends BaseActivity {
    private ActivitySearchResultBinding binding;
    private HashMap reqMapParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result);
        if (getIntent() != null) {
            // Stays null if the extra is absent and is handed to the fragment unchanged.
            reqMapParams = (HashMap) getIntent().getSerializableExtra("reqMapParams");
            binding.edtInput.setText(getIntent().getStringExtra("input"));
        }
        // The box is not edited here; tapping it closes this screen so the user can refine the
        // search on the previous one.
        binding.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view).statusBarDarkFont(true, 0.2f)
                .init();
        new TitleBar(this).back();
        initView();
        fetchData();
    }

    private void initView() {
        // Adds the results fragment only when it is not already present, for example after
        // recreation, so the list is not duplicated.
        if (findFragment(SearchFactoryFragment.class) == null) {
            loadRootFragment(R.id.content, SearchFactoryFragment.newInstance(reqMapParams));
        }
    }

    private void fetchData() {
    }
}
