/*
 * Hosts the labour tab. onCreateView builds the title bar with no back button and pads it for the
 * immersive status bar. onLazyInitView runs when the tab is first shown and loads one
 * SearchFactoryFragment into the content container.
 */
package com.dravetix.yizhiniu.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Labour tab shell: a title bar and the sortable, filterable factory list with no query.
 */
public class SearchFactoryParentFragment extends SupportFragment {

    public static SearchFactoryParentFragment newInstance() {
        // An empty bundle; nothing in this fragment reads arguments.
        Bundle args = new Bundle();
        SearchFactoryParentFragment fragment = new SearchFactoryParentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_labor, container, false);
        new TitleBar(getActivity(), view).setTitle(getString(R.string.label_labor)).hideBack();
        ImmersionBar.setTitleBar(getActivity(), view.findViewById(R.id.rl_title_bar));
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // After a restore the child is already back in the child fragment manager, and loading
        // again would stack a second list over it.
        if (findChildFragment(SearchFactoryFragment.class) == null) {
            loadRootFragment(R.id.content, SearchFactoryFragment.newInstance());
        }
    }
}
