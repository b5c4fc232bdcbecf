/*
 * Shows a profile's tool panel bound to a MineInfoBean, for either the user's own profile or
 * someone else's. The owner supplies data through setBean, which may run before or after the view
 * exists; a pending flag defers binding until onCreateView. The isMy argument picks the followers
 * label and decides whether the followers row opens AttentionMeActivity.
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

import com.dravetix.base.tools.StringUtils;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.databinding.FragmentMineToolBinding;
import com.dravetix.yizhiniu.ui.personal.activity.AttentionMeActivity;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;

import me.yokeyword.fragmentation.SupportFragment;

public class MineToolFragment extends SupportFragment {
    private FragmentMineToolBinding binding;
    private MineInfoBean bean;
    /**
     * True when setBean ran while binding was null; onCreateView then binds the stored bean.
     */
    private boolean isSetData=false;
    private boolean isMy;
    public  static MineToolFragment newInstance(boolean isMy){
        Bundle args=new Bundle();
        args.putBoolean("isMy",isMy);
        MineToolFragment fragment=new MineToolFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(getLayoutInflater(),R.layout.fragment_mine_tool,container,false);
        // Binds a bean that arrived before the view was created.
        if(isSetData){
            setData();
        }
        // Read from the arguments set in newInstance each time the view is created.
        isMy=getArguments().getBoolean("isMy");
        if(isMy){
            binding.tvGuanzhu.setText("关注我的");
        }else{
            binding.tvGuanzhu.setText("关注他的");
        }
        binding.liMineFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the user's own profile, once its data has arrived, opens the followers
                // screen; otherwise the click does nothing.
                if(isMy && bean != null) {
                    Intent intent = new Intent(getActivity(), AttentionMeActivity.class);
                    // isAuthenticate "1" sends type 1 and "2" sends type 2; an empty or any other
                    // value starts the activity without a type extra.
                    if(!StringUtils.isEmpty(bean.getIsAuthenticate())&&bean.getIsAuthenticate().equals("1")){
                        intent.putExtra("type", 1);
                    }else if(!StringUtils.isEmpty(bean.getIsAuthenticate())&&bean.getIsAuthenticate().equals("2")){
                        intent.putExtra("type", 2);
                    }
                    startActivity(intent);
                }
            }
        });
        return binding.getRoot();
    }
    /**
     * The bean is stored in every case, so the click handler sees the latest data even while
     * binding is deferred.
     */
    public void setBean(MineInfoBean data) {
        this.bean = data;
        if(binding==null){
            isSetData=true;
        }else{
            setData();
            isSetData=false;
        }
    }
    /**
     * Needs binding to be non-null; it is only reached from onCreateView or from setBean after
     * inflation.
     */
    private void setData(){
        binding.setBean(bean);

    }
}
