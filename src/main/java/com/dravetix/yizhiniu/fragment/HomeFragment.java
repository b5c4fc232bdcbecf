/*
 * Builds the home tab list. The inherited FactoryFragment list, loaded from getRequestPath, gets
 * two header rows through wrapAdapter: an image banner and an advertise block. Banner images come
 * from a separate request, fetchBannerData, made when the activity is created and again on each
 * pull-to-refresh. isLoadBanner records whether the banner has received images, and onStart and
 * onStop check it before starting or stopping autoplay. Only wrapAdapter assigns bannerBinding, so
 * showBannerView and the lifecycle methods rely on it having run first.
 */
package com.dravetix.yizhiniu.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.adapter.HeaderAndFooterWrapper;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.BannerBean;
import com.dravetix.yizhiniu.databinding.HeaderHomeAdvertiseBinding;
import com.dravetix.yizhiniu.databinding.HeaderHomeBannerBinding;
import com.dravetix.yizhiniu.loader.GlideImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;


public class HomeFragment extends FactoryFragment {

    /**
     * Set only after a non-empty banner response, and never reset; a later refresh that returns
     * nothing leaves it true.
     */
    private boolean isLoadBanner = false;
    private HeaderAndFooterWrapper wrapperAdapter;
    private HeaderHomeBannerBinding bannerBinding;
    private HeaderHomeAdvertiseBinding advertiseBinding;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_F6F6F6));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchBannerData();
    }

    private void fetchBannerData() {
        // The request shows no progress dialog and is tagged with this fragment; BannerBean.class
        // tells the parser the item type of the response data.
        new HttpBuilder(activity, "/cattle/banner/banners")
                .isShowDialog(false)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T resultBean) {
                        // The raw ArrayList cast assumes getData holds BannerBean items; a null or
                        // empty list leaves the current banner and isLoadBanner untouched.
                        List<BannerBean> data = (ArrayList) resultBean.getData();
                        if (data != null && data.size() > 0) {
                            showBannerView(data);
                            isLoadBanner = true;
                        }
                    }

                    @Override
                    public void Error(int resultStateType, String errorMessage, String errorCode, Object... extra) {
                        // Failures are only printed, and the banner keeps whatever it showed
                        // before.
                        System.out.print(errorMessage);
                    }
                }).request(0, BannerBean.class);
    }

    /**
     * The banner gets only the image URL of each bean, in response order; for example, three beans
     * give three pages.
     */
    public void showBannerView(List<BannerBean> allBanner) {
        List<String> list = new ArrayList<>();
        for (BannerBean bean : allBanner) {
            list.add(bean.getUrl());
        }


        // The offscreen limit equals the image count, so with 3 URLs all 3 pages stay loaded;
        // pages change every 3000 ms.
        bannerBinding.banner.setImages(list)
                .setOffscreenPageLimit(list.size())
                .setImageLoader(new GlideImageLoader())
                .setDelayTime(3000)
                .setBannerStyle(1)
                .start();

        bannerBinding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    @Override
    protected RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        // Both headers are inflated with no parent, so their roots get explicit match-parent width
        // and wrap-content height below.
        bannerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_home_banner, null, false);
        bannerBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        advertiseBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.header_home_advertise, null, false);
        advertiseBinding.packageChaxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        advertiseBinding.packageZhaoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        advertiseBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Headers are added in order, so the banner sits above the advertise block. The wrapper,
        // not the plain adapter, is returned, and setRequestOk notifies it later.
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        wrapperAdapter.addHeaderView(bannerBinding.getRoot());
        wrapperAdapter.addHeaderView(advertiseBinding.getRoot());
        return wrapperAdapter;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Autoplay is only touched once the banner has images.
        if (isLoadBanner) {
            bannerBinding.banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isLoadBanner) {
            bannerBinding.banner.stopAutoPlay();
        }
    }

    @Override
    public void showErrorState() {

    }

    @Override
    public void showNoDataState() {

    }

    @Override
    protected void setRequestOk(boolean isOk) {
        super.setRequestOk(isOk);
        // Notifies the wrapper so header and list rows are redrawn together after the base has
        // handled the result.
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getRequestPath() {
        // Path of the list request; the banner uses its own path in fetchBannerData.
        return "/cattle/factory/getFactoryPage";
    }

    @Override
    public void showNoNetState() {

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads the banner as well as whatever the base refresh requests.
        super.onRefresh(refreshLayout);
        fetchBannerData();
    }


}
