/*
 * Binds one factory's data into its detail layout; a bean passed to setBean before the view exists
 * is held until onCreateView can bind it.
 */
package com.dravetix.yizhiniu.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.databinding.FragmentDetailFatoryBinding;

import me.yokeyword.fragmentation.SupportFragment;

public class FactoryDetailFragment extends SupportFragment{
    private FragmentDetailFatoryBinding binding;
    private FactoryBean.RowsBean bean;
    private boolean isSetData=false;
    public FactoryDetailFragment() {
    }


    public static FactoryDetailFragment newInstance() {
        Bundle args = new Bundle();
        FactoryDetailFragment fragment = new FactoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(getLayoutInflater(),R.layout.fragment_detail_fatory,container,false);
        if (isSetData){
            setData();
        }
        return  binding.getRoot();
    }

    /**
     * Before onCreateView the binding is null, so the bean is only stored and flagged; afterwards
     * it is bound at once and the flag is cleared.
     */
    public void setBean(FactoryBean.RowsBean bean) {
        this.bean = bean;
        if (binding==null){
            isSetData=true;
        }else{
            setData();
            isSetData=false;
        }
    }


    /**
     * Data binding does all the display work, so passing a new bean replaces what is shown.
     */
    private void setData() {
        binding.setBean(bean);
    }
}
