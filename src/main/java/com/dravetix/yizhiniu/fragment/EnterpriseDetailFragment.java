/*
 * Shows one enterprise's header: its bound data, a title whose width is capped so the
 * certification and VIP badges still fit, tag chips, and a home entry that opens the enterprise's
 * own or another's detail screen. setBean may be called before or after the view exists. Called
 * before, it only stores the data and sets isSetData so that onCreateView applies it; called
 * after, it applies the data at once. measureThreshold must run in onCreateView before setData,
 * because the title cap starts from the width it computes.
 */
package com.dravetix.yizhiniu.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravetix.base.tools.DensityUtil;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.activity.EnterpriseLookBySelfActivity;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.databinding.FragmentDetailEnterpriseBinding;

import me.yokeyword.fragmentation.SupportFragment;

public class EnterpriseDetailFragment extends SupportFragment {

    private FragmentDetailEnterpriseBinding binding;
    private FactoryBean.RowsBean bean;
    /**
     * True while a bean has been stored but not yet bound because the view did not exist.
     */
    private boolean isSetData = false;
    private boolean isShowHome;
    private String isMy;
    private String enterpriseId;
    private int measureGroupWidth;

    public EnterpriseDetailFragment() {}


    public static EnterpriseDetailFragment newInstance() {
        Bundle args = new Bundle();
        EnterpriseDetailFragment fragment = new EnterpriseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(getLayoutInflater(),R.layout.fragment_detail_enterprise,container,false);
        measureThreshold();
        if (isSetData) {
            setData();
        }
        //点击主页
        binding.liHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击主页进入企业详情页面
                if (isShowHome){
                    // isMy and enterpriseId are set only by the four-argument setBean. After the
                    // two-argument form they keep their earlier values, and a null isMy takes the
                    // other-enterprise branch.
                    if (TextUtils.equals("1",isMy)) {
                        //查看自己的企业详情
                        startActivity(new Intent(getActivity(), EnterpriseLookBySelfActivity.class)
                                .putExtra("enterpriseId", enterpriseId)
                                .putExtra("userType", "LABOUR"));
                    } else {
                        //查看别人的企业详情
                        startActivity(new Intent(getActivity(), EnterpriseLookByOtherActivity.class)
                                .putExtra("enterpriseId", enterpriseId)
                                .putExtra("myAuthenticate", bean.getMyAuthenticate())
                                .putExtra("userType", "LABOUR"));
                    }
                }
            }
        });
        return  binding.getRoot();
    }
    /**
     * 机构最大宽度
     */
    private void measureThreshold() {
        // measure(0,0) passes UNSPECIFIED specs, so getMeasuredWidth gives the label's natural
        // width even before layout.
        binding.tvHome.measure(0,0);
        // Budget is screen width less dp59, the home label and dp1. For example, on a 1080 px
        // screen where dp59 and dp1 resolve to 177 and 3 px and the label is 150 px: 1080 - 177 -
        // 150 - 3 = 750.
        measureGroupWidth =(int)( DensityUtil.getWidth(getActivity())-getActivity().getResources().getDimension(R.dimen.dp59)-binding.tvHome.getMeasuredWidth()-getActivity().getResources().getDimension(R.dimen.dp1));
    }
    /**
     * 标题超过可用宽度（扣除认证和会员标识）时限制标题最大宽度
     */
    private void handleTitleMaxWidthIfExceed() {
        int tempWidth = measureGroupWidth;
        // Each badge that is shown takes its width off the budget; the compound -= with a float
        // narrows back to int. With both badges at 156 and 105 px, 750 becomes 489.
        if (TextUtils.equals(bean.getIsAuthenticate(),"1")) {
            tempWidth -= getActivity().getResources().getDimension(R.dimen.dp52);
        }
        if (TextUtils.equals(bean.getIsVip(),"1")) {
            tempWidth -=getActivity().getResources().getDimension(R.dimen.dp35);
        }
        binding.tvTitle.setText(bean.getEnterpriseName());
        binding.tvTitle.measure(0,0);
        // Only a title that is too wide gets a cap: a 600 px title against a 489 budget is limited
        // to 489, while a shorter one is left alone.
        if (binding.tvTitle.getMeasuredWidth()>tempWidth) {
            binding.tvTitle.setMaxWidth(tempWidth);
        }
    }

    public void setBean(FactoryBean.RowsBean bean, boolean isShowHome) {
        this.bean = bean;
        this.isShowHome = isShowHome;
        if (binding == null) {
            isSetData = true;
        } else {
            setData();
            isSetData = false;
        }
    }

    public void setBean(FactoryBean.RowsBean bean, boolean isShowHome, String isMy, String enterpriseId) {
        this.bean = bean;
        this.isShowHome = isShowHome;
        this.isMy = isMy;
        this.enterpriseId = enterpriseId;
        if (binding == null) {
            isSetData = true;
        } else {
            setData();
            isSetData = false;
        }
    }

    private void setData() {
        binding.setBean(bean);
        binding.setIsShowHome(isShowHome);
        handleTitleMaxWidthIfExceed();
        // The previous chips go first, so a bean without tags shows none.
        binding.flexbox.removeAllViews();
        if (bean.getTags()!=null&&!bean.getTags().isEmpty()){
            for (FactoryBean.RowsBean.TagsBean tag:bean.getTags()){
                // Each tag becomes one inflated TextView chip labelled with tag.getLabel().
                TextView inflate = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag_enterprise, null);
                inflate.setText(tag.getLabel());
                binding.flexbox.addView(inflate);
            }
        }
    }


}
