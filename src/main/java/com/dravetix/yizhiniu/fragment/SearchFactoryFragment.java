/*
 * Builds a search tab with a sort bar and a filter bar above a FactoryFragment list. Each bar
 * opens a full-size popup under binding.line. The chosen sort and filter are kept in orderPosition
 * with reqParamSort and in filterPosition with reqParamType. fetchDataByCondition sends both to
 * the child list through fetchDataByParam. A sort choice reloads at once, and a filter choice
 * reloads only when Confirm is pressed. onLazyInitView creates or finds the child list, so it must
 * run before any reload.
 */
package com.dravetix.yizhiniu.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dravetix.base.adapter.BaseAdapter;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.adapter.FilterAdapter;
import com.dravetix.yizhiniu.adapter.SortAdapter;
import com.dravetix.yizhiniu.databinding.FragmentTabSearchBinding;
import com.dravetix.yizhiniu.widget.CustomPopWindowNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class SearchFactoryFragment extends SupportFragment{

    FragmentTabSearchBinding binding;
    /**
     * Holds the most recently built popup; the list, backdrop and delayed handlers dismiss
     * whatever this field refers to when they run.
     */
    private CustomPopWindowNew popWindow;
    /**
     * Index of the chosen sort item; 0 marks the first entry as selected when the sort popup
     * opens.
     */
    private int orderPosition=0;
    /**
     * -1 means no filter is chosen; this value drives both the adapter highlight and the filter
     * label's color and icon.
     */
    private int filterPosition=-1;

    private FactoryFragment factoryFragment;
    private String reqParamSort="";//排序
    private String reqParamType="";//返费、小时工

    public static SearchFactoryFragment newInstance() {
        Bundle args = new Bundle();
        SearchFactoryFragment fragment = new SearchFactoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The map is stored as a Serializable argument; onLazyInitView reads its "type" entry and also
     * passes the whole map to the child list.
     */
    public static SearchFactoryFragment newInstance(HashMap reqMapParams) {
        Bundle args = new Bundle();
        args.putSerializable("reqMapParams", reqMapParams);
        SearchFactoryFragment fragment = new SearchFactoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tab_search, container, false);
        binding.rlSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortTextSelected();
                popOrderList();
            }
        });
        binding.rlFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFilterList();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A search by settlement type keeps its type when a sort is picked.
        HashMap searchParams = getArguments() == null ? null : (HashMap) getArguments().getSerializable("reqMapParams");
        if (searchParams != null && searchParams.get("type") != null) {
            reqParamType = (String) searchParams.get("type");
        }
        // A restored child list is reused rather than loading a second one.
        factoryFragment = findChildFragment(FactoryFragment.class);
        if (factoryFragment == null) {
                // Both factory methods set arguments, so this branch runs for either; with the
                // no-argument one, the map read here is null.
                if(getArguments()!=null){
                    HashMap reqMapParams = (HashMap) getArguments().getSerializable("reqMapParams");
                    factoryFragment=FactoryFragment.newInstance(reqMapParams);
                    loadRootFragment(R.id.content,factoryFragment);
                }else {
                    factoryFragment = FactoryFragment.newInstance();
                    loadRootFragment(R.id.content, factoryFragment);
                }

        }
    }


    //排序文字被选中
    private void setSortTextSelected() {
        Drawable nav_up=ContextCompat.getDrawable(getActivity(),R.mipmap.labor_sort_on);
        // setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
        // icon's own size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        binding.tvSort.setSelected(true);
        binding.tvSort.setCompoundDrawables(null, null, nav_up, null);
    }
    //排序文字被取消选中
    private void setSortTextUnselected() {
        Drawable nav_up=ContextCompat.getDrawable(getActivity(), R.mipmap.labor_sort_off);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        binding.tvSort.setSelected(false);
        binding.tvSort.setCompoundDrawables(null, null, nav_up, null);
    }

    //排序弹窗
    private void popOrderList() {
        // A fresh content view and adapter are built on every open, so the highlighted row comes
        // from orderPosition and not from earlier popup state.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_order, null);
        initOrderList(contentView);
        // However the popup closes, setSortTextUnselected resets the sort label's look.
        popWindow = new CustomPopWindowNew.PopupWindowBuilder(getActivity())
                .setOnDismissListener(new PopupWindow.OnDismissListener(){
                    @Override
                    public void onDismiss() {
                        setSortTextUnselected();
                    }
                })
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(binding.line);
    }

    //筛选弹窗
    private void popFilterList() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list_filter, null);
        initFilterList(contentView);
        // On dismiss, the filter label is redrawn from filterPosition, so an item picked without
        // Confirm still shows as active.
        popWindow = new CustomPopWindowNew.PopupWindowBuilder(getActivity())
                .setOnDismissListener(new PopupWindow.OnDismissListener(){
                    @Override
                    public void onDismiss() {
                        changeFilterViewByState();
                    }
                })
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(binding.line);
    }

    private void initOrderList(View contentView) {
        LinearLayout ll_window = contentView.findViewById(R.id.ll_window);
        // The backdrop fills the popup; tapping outside the list closes it without changing the
        // sort.
        ll_window.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        RecyclerView mRecyclerView = contentView.findViewById(R.id.pop_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final List<String> mList=new ArrayList<>();
        mList.add("综合排序");
        mList.add("诚信最高");
        final SortAdapter adapter = new SortAdapter(mList);
        adapter.setOnItemClickListener2(new BaseAdapter.OnItemClickListener2<String>() {
            @Override
            public void onClick(String item, final int position) {
                // The first item clears the sort key and the second sends "credit"; the sort label
                // then shows the picked text.
                orderPosition=position;
                if(position==0){
                    reqParamSort="";
                }else if(position==1){
                    reqParamSort="credit";
                }
                adapter.select(orderPosition);
                binding.tvSort.setText(mList.get(position));
                // The window is dismissed 200 ms later, while fetchDataByCondition below starts
                // the request at once.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popWindow.dismiss();
                    }
                }, 200);
                fetchDataByCondition();
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.select(orderPosition);

    }

    private void changeFilterViewByState(){
        Drawable nav_up;
        // Any chosen filter gives the label one color and the "on" icon; -1 gives the other color
        // and the "off" icon.
        if(filterPosition!=-1){
            binding.tvFilter.setTextColor(Color.parseColor("#FFF96E19"));
            nav_up=ContextCompat.getDrawable(getActivity(),R.mipmap.labor_screen_on);
        }else{
            binding.tvFilter.setTextColor(Color.parseColor("#FF8A8A8A"));
            nav_up=ContextCompat.getDrawable(getActivity(),R.mipmap.labor_screen_off);
        }
        nav_up.setBounds(0,0,nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
        binding.tvFilter.setCompoundDrawables(null, null, nav_up, null);
    }

    private void  initFilterList(View contentView) {
        LinearLayout ll_window = contentView.findViewById(R.id.ll_window);
        Button btn_reset = contentView.findViewById(R.id.btn_reset);
        Button  btn_confirm = contentView.findViewById(R.id.btn_confirm);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm applies the current reqParamType, which item clicks have already set.
                changeFilterViewByState();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        popWindow.dismiss();
                    }
                }, 200);
                fetchDataByCondition();
            }
        });

        ll_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        RecyclerView mRecyclerView = contentView.findViewById(R.id.pop_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(),DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_vertical_transparent));
        mRecyclerView.addItemDecoration(divider);
        final List<String> mList = new ArrayList<>();
        mList.add("小时工结算");
        mList.add("返费结算");
        final FilterAdapter adapter=new FilterAdapter(mList);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the choice and the label but sends no request; the list keeps its
                // old filter until Confirm or a new sort.
                filterPosition=-1;
                reqParamType="";
                adapter.select(filterPosition);
                changeFilterViewByState();
            }
        });
        adapter.setOnItemClickListener2(new BaseAdapter.OnItemClickListener2<String>() {
            @Override
            public void onClick(String item, final int position) {
                // The first item sends type "2" and the second sends "1". reqParamType changes as
                // soon as an item is picked, so a later sort request carries it even without
                // Confirm.
                filterPosition=position;
                if(position==0){
                    reqParamType="2";
                }else if(position==1){
                    reqParamType="1";
                }
                adapter.select(filterPosition);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // With -1, no filter item is selected.
        adapter.select(filterPosition);
    }

    //根据筛选条件加载数据
    private void fetchDataByCondition(){
        // Both keys are always sent, and an empty string means no sort or no type; for example,
        // sort "credit" with no filter gives {sort=credit, type=}.
        HashMap reqParams=new HashMap();
        reqParams.put("sort", reqParamSort);
        reqParams.put("type", reqParamType);
        factoryFragment.fetchDataByParam(reqParams);
    }
}
