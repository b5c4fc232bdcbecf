/*
 * Hosts the home tab: a title bar with a search entry above a content area that holds one
 * HomeFragment. onCreateView pushes the title bar below the status bar and wires the search entry.
 * The child fragment is attached lazily, when the tab is first shown.
 */
package com.dravetix.yizhiniu.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.SearchByConditionActivity;
import com.dravetix.yizhiniu.databinding.FragmentTabHomeBinding;
import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

public class HomeParentFragment extends SupportFragment{
    FragmentTabHomeBinding binding;

    public static HomeParentFragment newInstance() {
        Bundle args = new Bundle();
        HomeParentFragment fragment = new HomeParentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tab_home, container, false);
        // The top margin equals the status bar height; for example, a 72-pixel status bar gives a
        // 72-pixel margin. The cast needs rlTitleBar's parent to supply margin layout parameters,
        // otherwise it throws ClassCastException.
        int statusBarHeight= ImmersionBar.getStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.rlTitleBar.getLayoutParams();
        layoutParams.topMargin=statusBarHeight;
        binding.rlTitleBar.setLayoutParams(layoutParams);
        binding.vpSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search field opens SearchByConditionActivity rather than searching
                // in place.
                startActivity(new Intent(getActivity(),SearchByConditionActivity.class));
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // When the fragment is recreated, the HomeFragment child it already had is found again, so
        // this check keeps a second copy out of R.id.content.
        if (findChildFragment(HomeFragment.class) == null) {
            loadRootFragment(R.id.content, HomeFragment.newInstance());
        }
    }
}
