/*
 * Fragment base that loads a paged list over HTTP into a BaseBindingAdapter and drives the
 * pull-to-refresh layout from the results. initView builds the default page and limit parameters
 * and attaches the adapter, and onActivityCreated starts the first load. onRefresh and onLoadMore
 * call fetchData, which sends request_params to getRequestPath and, on success, appends the rows
 * and advances the page. The page number is held both in mPage and in request_params, and
 * addParams and resetParams keep the two in step. Subclasses supply the adapter, the path and the
 * item click handling.
 */
package com.dravetix.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.BaseRowsBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.HttpUtil;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.adapter.BaseBindingAdapter;
import com.dravetix.base.adapter.OnItemClickListener;
import com.dravetix.base.adapter.OnItemClickListener2;
import com.dravetix.base.tools.AppUtils;
import com.dravetix.base.tools.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * PullRefreshFragment的封装,方便业务代码
 */
public abstract class BaseRequestFragment extends BasePullRefreshFragment {
    /**
     * True until the first response or error arrives; only that first request shows the loading
     * dialog.
     */
    private boolean isFirstLoadProgress = true;
    /**
     * Sent as-is with every request; subclasses may add their own keys, and page is rewritten here
     * as paging moves.
     */
    protected Map request_params = new HashMap();
    private int mPage = 1;
    private int mLimit = 20;

    protected boolean isRequestOk = false;
    protected boolean isShowProgress = false;
    protected BaseBindingAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        // Load-more stays off until a successful response leaves the adapter with at least one
        // item.
        refreshLayout.setEnableLoadMore(false);
        initDefaultRequestParams();
        isShowProgress();
        // The adapter must exist before setOnItemListener runs, because that method registers the
        // click listeners on it.
        adapter = getAdapter();
        setOnItemListener();
        recyclerView.setAdapter(wrapAdapter(adapter));
    }

    //自行包装adapter
    protected RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the view exists, so fetchData finds refreshLayout set; the first request is a
        // refresh and clears any items.
        if (isAutoRequest()) {
            fetchData(true);
        }
    }


    protected void setOnItemListener() {
        adapter.setOnItemClickListener(new OnItemClickListener<Map>() {
            @Override
            public void onClick(Map itemData) {
                OnItemClick(itemData);
            }
        });
        adapter.setOnItemClickListener2(new OnItemClickListener2() {
            @Override
            public void onClick(int position) {
                OnItemClick(position);
            }
        });
    }

    protected abstract void OnItemClick(Map itemData);

    protected void OnItemClick(int position) {

    }


    protected void initDefaultRequestParams() {
        request_params.put("page", mPage);
        request_params.put("limit", mLimit);
    }

    protected void setRequestOk(boolean isRequestOk) {
        this.isRequestOk = true;
    }

    protected final void fetchData(final boolean isRefresh) {

        // No view has been created yet, so there is nothing to show results in.
        if (refreshLayout == null) {
            return;
        }

        // Offline with an empty list shows the no-network state and ends the refresh without a
        // request; with items already shown, a toast appears and the request is still sent.
        if (!AppUtils.checkNet(activity)) {
            if (adapter != null && adapter.getItems().size() == 0) {
                showNoNetState();
                setRequestOk(true);
                refreshLayout.finishRefresh();
                return;
            }
            ToastUtils.showToast(activity, "尴尬，网络异常了~");
        }


        if (isFirstLoadProgress) {
            showLoading();
        }

        // Tagging the request with this fragment lets onDestroyView cancel it by passing the same
        // object to HttpUtil.cancel.
        new HttpBuilder(mContext, getRequestPath())
                .tag(this)
                .params(getRequestParams())
                .isShowDialog(isShowProgress)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String data, T bean) {

                        BaseBean pageBaseBean = getData(bean);
                        if (isFirstLoadProgress) {
                            hideLoading();
                            isFirstLoadProgress = false;
                        }

                        if (refreshLayout == null) {
                            return;
                        }

                        // A refresh replaces the list, so the old items are removed before the new
                        // page is appended; a load-more keeps them.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                            adapter.getItems().clear();
                        }

                        // isDataNotEmpty returns true when the page has rows. In that case the page
                        // number advances, the rows are appended and more loading stays allowed. A
                        // page without rows ends paging.
                        if (isDataNotEmpty(pageBaseBean)) {
                            // The page advances only after a page with rows: starting at 1, a
                            // first non-empty page sets page to 2, so the next load-more asks for
                            // page 2, while an empty page leaves it unchanged.
                            addParams();
                            adapter.getItems().addAll(getDataCollectionFromBean(pageBaseBean));
                            refreshLayout.setNoMoreData(false);
                            if (!isRefresh) {
                                refreshLayout.finishLoadMore();
                            }
                        } else {

                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }


                        // Checked after merging: an empty list shows the no-data state, hides the
                        // list and turns load-more off, and a list with items turns load-more back
                        // on.
                        if (adapter.getItemCount() == 0) {
                            showNoDataState();
                            showNoDataStateByStatus(bean.getStatus());
                            recyclerView.setVisibility(View.INVISIBLE);
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            hideState();
                            recyclerView.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadMore(true);
                        }

                        setRequestOk(isRefresh);


                    }

                    @Override
                    public void Error(int errorCode, String data, String msg, Object... objects) {
                        // Skipped once the activity is finishing, so no views are updated for a
                        // screen that is closing.
                        if (!(activity.isFinishing()) && refreshLayout != null) {
                            if (isFirstLoadProgress) {
                                hideLoading();
                                isFirstLoadProgress = false;
                            }
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            }


                            // With nothing shown, the error state appears and load-more is closed;
                            // with items, they stay and only the load-more indicator ends.
                            if (adapter.getItemCount() == 0) {
                                showErrorState();
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                hideState();
                                refreshLayout.finishLoadMore();
                            }

                            setRequestOk(isRefresh);
                        }


                    }

                }).request(0, requestClass());
    }


    protected abstract BaseBindingAdapter getAdapter();

    protected abstract String getRequestPath();

    protected void addParams() {
        // Called from the success path after each non-empty page.
        mPage = mPage + 1;
        request_params.put("page", mPage);
    }

    protected void resetParams() {
        // Back to the first page; onRefresh calls this before fetchData so that the refresh asks
        // for page 1.
        mPage = 1;
        request_params.put("page", mPage);
    }

    protected void isShowProgress() {
        // The value is passed to HttpBuilder.isShowDialog for every request; subclasses override
        // this method to change it.
        isShowProgress = false; // true 使用默认progress
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The page reset must come first, or the refresh would request the page after the last one
        // loaded.
        resetParams();
        fetchData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Uses the page that the last non-empty response already advanced.
        fetchData(false);
    }

    protected boolean isAutoRequest() {
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HttpUtil.cancel(this);
    }

    ///////////////////////////////按照需求分解/////////////////////////////////////////////////////////////////////////////
    protected Map getRequestParams() {
        return request_params;
    }

    //基础字段
    protected Class requestClass() {
        return BaseRowsBean.class;
    }

    /**
     * By default the response data must be a BaseRowsBean. Other shapes need overrides here and in
     * requestClass, isDataNotEmpty and getDataCollectionFromBean.
     */
    protected <T extends BaseBean> BaseBean getData(T bean) {
        return (BaseRowsBean) bean.getData();
    }

    protected boolean isDataNotEmpty(BaseBean baseBean) {
        if (baseBean instanceof BaseRowsBean) {
            BaseRowsBean baseRowBean = (BaseRowsBean) baseBean;
            // Null rows and an empty rows list both count as empty, which ends paging in
            // fetchData.
            return baseRowBean != null && baseRowBean.getRows() != null && !baseRowBean.getRows().isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Returns null for anything but a BaseRowsBean. fetchData calls it only after isDataNotEmpty
     * returned true.
     */
    protected Collection getDataCollectionFromBean(BaseBean baseBean) {
        if (baseBean instanceof BaseRowsBean) {
            return ((BaseRowsBean) baseBean).getRows();
        }
        return null;
    }

}
