/*
 * Shows a company's introduction text, or in its place an image-and-text state view for no data,
 * no network or a load error. Both the bean and a state may be given before the view exists; they
 * are kept with isSetData and isSetState and applied in onCreateView, data first. Each change of
 * the text's visibility tells a host implementing NotifyLayoutChangeListener to update its app
 * bar. isCanScroll reports whether a state view is covering the content.
 */
package com.dravetix.yizhiniu.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravetix.base.interfaces.IPageStateChanged;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.interfaces.NotifyLayoutChangeListener;
import com.dravetix.yizhiniu.databinding.FragmentCompanyIntroduceBinding;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;

import me.yokeyword.fragmentation.SupportFragment;

public class CompanyIntroduceFragment extends SupportFragment implements IPageStateChanged {
    private FragmentCompanyIntroduceBinding binding;
    private MineInfoBean bean;
    private boolean isSetData = false;
    private boolean isSetState = false;
    private ImageView img_state;
    private TextView tv_state;
    /**
     * The last state from setStateByParent, one of HIDE, NO_NET or ERROR below.
     */
    private int state = HIDE;
    public static final int HIDE = 0;
    public static final int NO_NET = 1;
    public static final int ERROR = 2;

    public static CompanyIntroduceFragment newInstance() {
        Bundle args = new Bundle();
        CompanyIntroduceFragment fragment = new CompanyIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_company_introduce, container, false);
        img_state = binding.pageLoadingLayer.findViewById(R.id.img_state);
        tv_state = binding.pageLoadingLayer.findViewById(R.id.tv_state);
        // Data is applied before a deferred state, so, for example, a stored ERROR state replaces
        // introduction text that setData has just shown.
        if (isSetData) {
            setData();
        }
        if (isSetState) {
            setStateByParent(state);
        }
        return binding.getRoot();
    }

    public void setBean(MineInfoBean bean) {
        this.bean = bean;
        if (binding == null) {
            isSetData = true;
        } else {
            setData();
            isSetData = false;
        }
    }

    private void setData() {
        // An empty or null introduction shows the no-data state instead of binding the bean.
        if (!TextUtils.isEmpty(bean.getCompanyIntroduce())){
            hideState();
            showTextView();
            binding.setBean(bean);
        }else{
            showNoDataState();
        }
    }

    @Override
    public void showNoDataState() {
        // Does nothing when the fragment has no activity or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        tv_state.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(R.mipmap.nothing).into(img_state);
        tv_state.setText(getActivity().getResources().getString(R.string.no_data));
        hideTextView();
    }

    @Override
    public void showNoNetState() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        tv_state.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(R.mipmap.network_anomaly).into(img_state);
        tv_state.setText(getActivity().getResources().getString(R.string.net_error));
        hideTextView();
    }

    @Override
    public void showErrorState() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        tv_state.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(R.mipmap.load_error).into(img_state);
        tv_state.setText(getActivity().getResources().getString(R.string.load_error));
        hideTextView();
    }

    /**
     * @param state ERROR,HIDE,NO_NET
     */
    public void setStateByParent(int state) {
        this.state = state;
        // HIDE matches neither branch below, so it changes no views and only records the state and
        // clears the flag.
        if (binding == null) {
            isSetState = true;
        } else {
            if (state == NO_NET) {
                showNoNetState();
            }
            if (state == ERROR) {
                showErrorState();
            }
            isSetState = false;
        }
    }

    @Override
    public void hideState() {
        tv_state.setVisibility(View.GONE);
        img_state.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {

    }

    /**
     * Reaches the host only if it implements NotifyLayoutChangeListener; both showTextView and
     * hideTextView call this.
     */
    public void notifyParentChange(){
        if (getActivity()!=null && getActivity() instanceof NotifyLayoutChangeListener) {
            ((NotifyLayoutChangeListener)getActivity()).notifyAppbarLayoutChange();
        }
    }

    public void hideTextView(){
        binding.tvContent.setVisibility(View.GONE);
        notifyParentChange();
    }

    public void showTextView(){
        binding.tvContent.setVisibility(View.VISIBLE);
        notifyParentChange();
    }

    /**
     * @return false while the state image and text are both shown
     */
    public boolean isCanScroll(){
        // The state views are looked up in onCreateView, so this needs a created view; if either
        // of them is not visible, scrolling is allowed.
        if (tv_state.getVisibility()==View.VISIBLE && img_state.getVisibility() == View.VISIBLE){
            return false;
        }
        return true;
    }
}
