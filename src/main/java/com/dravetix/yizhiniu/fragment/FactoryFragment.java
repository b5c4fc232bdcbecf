/*
 * Runs a paged, refreshable list of factories on top of BaseRequestFragment, supplying its
 * adapter, request path, request parameters, result class and the way rows are pulled from a
 * FactoryBean. Arguments set by the newInstance overloads decide the endpoint, extra filters, side
 * margins, whether pull-to-refresh is on and whether the detail screen shows the home entry.
 * Tapping a row needs a stored login token; without one it opens the login screen, and with one it
 * opens FactoryDetailActivity for the row's id. In the no-margin mode the state layers also toggle
 * a bounce scroll view, and each request result is reported to a host activity that listens for
 * layout changes.
 */
package com.dravetix.yizhiniu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;

import com.dgw.retrofit.BaseBean;
import com.dravetix.base.adapter.BaseBindingAdapter;
import com.dravetix.base.adapter.OnItemClickListener2;
import com.dravetix.base.fragment.BaseRequestFragment;
import com.dravetix.base.tools.SpUtil;
import com.dravetix.base.widget.BounceScrollView;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.activity.interfaces.NotifyLayoutChangeListener;
import com.dravetix.yizhiniu.adapter.FactoryAdapter;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.ui.login.activity.LoginCodeActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 列表集合Fragment
 */
public class FactoryFragment extends BaseRequestFragment {
    /**
     * Read from the arguments in getAdapter and initDividerDrawable; it defaults to true, which
     * gives side margins and dividers.
     */
    private boolean isNeedMarginHorizontal14 = true;
    private boolean canRefresh = true;
    private boolean isShowHome = true;
    //是否绑定的滚动是bounceScrollview
    private boolean isHintLayerInstanceOfScrollview = false;
    /**
     * Looked up and used only when the fragment runs without side margins.
     */
    protected BounceScrollView bounceScrollview;

    public FactoryFragment() {
    }


    public static FactoryFragment newInstance() {
        Bundle args = new Bundle();
        FactoryFragment fragment = new FactoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filters passed here are merged into request_params in initDefaultRequestParams; the layout
     * and flags stay at their defaults.
     */
    public static FactoryFragment newInstance(HashMap map) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("reqMapParams", map);
        FactoryFragment factoryFragment = new FactoryFragment();
        factoryFragment.setArguments(bundle);
        return factoryFragment;
    }

    /**
     * @param isNeedMarginHorizontal14 是否水平方向留白14dp
     * @param isShowHome               是否显示主页
     * @param canRefresh               是否刷新
     * @param userType                 人员类型
     * @param enterpriseId             企业的Id
     */
    public static FactoryFragment newInstance(boolean isNeedMarginHorizontal14, boolean isShowHome, boolean canRefresh, String userType, String enterpriseId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedMarginHorizontal14", isNeedMarginHorizontal14);
        bundle.putBoolean("isShowHome", isShowHome);
        bundle.putBoolean("canRefresh", canRefresh);
        bundle.putString("userType", userType);
        bundle.putString("enterpriseId", enterpriseId);
        FactoryFragment factoryFragment = new FactoryFragment();
        // Only this overload picks a layout resource; the other overloads keep whatever
        // BaseRequestFragment uses.
        factoryFragment.setLayoutRes(R.layout.fragment_recyclerview_page_for_cordinary_layout);
        factoryFragment.setArguments(bundle);
        return factoryFragment;
    }

    @Override
    protected BaseBindingAdapter getAdapter() {
        // Arguments are read here so the adapter gets the margin choice at the moment it is built.
        if (getArguments() != null) {
            isNeedMarginHorizontal14 = getArguments().getBoolean("isNeedMarginHorizontal14", true);
        }
        return new FactoryAdapter(mContext, isNeedMarginHorizontal14);
    }

    @Override
    protected void initView() {
        super.initView();
        // Depends on isNeedMarginHorizontal14 having already been read from the arguments by
        // getAdapter or initDividerDrawable; otherwise the field's default of true applies and no
        // scroll view is used.
        isHintLayerInstanceOfScrollview = !isNeedMarginHorizontal14;
        if (isHintLayerInstanceOfScrollview) {
            bounceScrollview = root.findViewById(R.id.bounceScrollview);
        }
        if (getArguments() != null) {
            canRefresh = getArguments().getBoolean("canRefresh", true);
            isShowHome = getArguments().getBoolean("isShowHome", true);
        }
        // Without arguments, refresh stays enabled and the home entry stays shown.
        refreshLayout.setEnableRefresh(canRefresh);
    }

    @Override
    protected void initDefaultRequestParams() {
        super.initDefaultRequestParams();
        // An empty enterpriseId is not sent. Map filters are merged afterwards, so a map key named
        // enterpriseId overrides it.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("enterpriseId"))) {
            request_params.put("enterpriseId", getArguments().getString("enterpriseId"));
        }
        if (getArguments() != null && getArguments().containsKey("reqMapParams")) {
            HashMap map = (HashMap) getArguments().getSerializable("reqMapParams");
            if (map != null && !map.isEmpty()) {
                request_params.putAll(map);
            }
        }
    }

    @Override
    protected String getRequestPath() {
        // Trace: userType LABOUR gives getFactoryList, any other non-empty userType gives
        // getViewListThirdParty, and a missing or empty userType, as with newInstance() or the map
        // overload, gives getFactoryPage.
        if (getArguments() != null) {
            if (!TextUtils.isEmpty(getArguments().getString("userType"))) {
                if (TextUtils.equals(getArguments().getString("userType"), "LABOUR")) {
                    return "/cattle/factory/getFactoryList";
                } else {
                    return "/cattle/viewFactory/getViewListThirdParty";
                }
            } else {
                return "/cattle/factory/getFactoryPage";
            }
        } else {
            return "/cattle/factory/getFactoryPage";
        }
    }

    @Override
    protected void setOnItemListener() {
        adapter.setOnItemClickListener2(new OnItemClickListener2() {
            @Override
            public void onClick(int i) {
                // Login check: an empty token in the sputil store sends the user to
                // LoginCodeActivity and skips the detail screen.
                SpUtil spUtil = new SpUtil(getActivity(), "sputil");
                if (TextUtils.isEmpty(spUtil.getStringValue("token"))) {
                    Intent intent = new Intent(activity, LoginCodeActivity.class);
                    startActivity(intent);
                    return;
                }

                FactoryBean.RowsBean rowsBean = (FactoryBean.RowsBean) adapter.getItems().get(i);
                // Rows without an id open nothing.
                if (rowsBean != null && !TextUtils.isEmpty(rowsBean.getId())) {
                    Intent intent = new Intent(mContext, FactoryDetailActivity.class);
                    intent.putExtra("id", rowsBean.getId());
                    intent.putExtra("isShowHome", isShowHome);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void OnItemClick(Map map) {
        // Map-driven path: it passes id and showType but not isShowHome.
        Intent intent = new Intent(mContext, FactoryDetailActivity.class);
        intent.putExtra("id", (String) map.get("id"));
        intent.putExtra("showType", (String) map.get("showType"));
        startActivity(intent);
    }

    @Override
    protected Class requestClass() {
        return FactoryBean.class;
    }

    @Override
    protected <T extends BaseBean> BaseBean getData(T t) {
        // Unwraps the response payload as a FactoryBean, the type that requestClass names.
        return (FactoryBean) t.getData();
    }

    @Override
    protected boolean isDataNotEmpty(BaseBean t) {
        // Counts as empty unless it is a FactoryBean with at least one row; null rows count as
        // empty.
        if (t instanceof FactoryBean) {
            return t != null && (((FactoryBean) t).getRows() != null && !((FactoryBean) t).getRows().isEmpty());
        } else {
            return false;
        }
    }

    @Override
    protected Collection getDataCollectionFromBean(BaseBean t) {
        if (t instanceof FactoryBean) {
            return ((FactoryBean) t).getRows();
        }
        return super.getDataCollectionFromBean(t);
    }

    @Override
    public void initDividerDrawable() {
        if (getArguments() != null) {
            isNeedMarginHorizontal14 = getArguments().getBoolean("isNeedMarginHorizontal14", true);
        }
        // Dividers come only with the margin mode; without margins the list has none.
        if (isNeedMarginHorizontal14) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_horizontal_gray_layer_dp6));
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public boolean isCanScroll() {
        // Scrolling is refused before a successful request and while both the state text and the
        // state image are showing.
        if (!isRequestOk) {
            return false;
        }
        if (tv_state.getVisibility() == View.VISIBLE && img_state.getVisibility() == View.VISIBLE) {
            return false;
        }
        return true;
    }

    /**
     * 根据传参获取列表数据
     */
    public void fetchDataByParam(HashMap param) {
        // param is merged after resetParams, so its keys override whatever the reset leaves;
        // autoRefresh then triggers the reload with them.
        resetParams();
        if (param != null && !param.isEmpty()) {
            request_params.putAll(param);
        }
        refreshLayout.autoRefresh();
    }

    @Override
    protected void setRequestOk(boolean requestOk) {
        super.setRequestOk(requestOk);
        // Every change of request state lets a host activity that implements
        // NotifyLayoutChangeListener adjust its app bar.
        if (getActivity() != null && getActivity() instanceof NotifyLayoutChangeListener) {
            ((NotifyLayoutChangeListener) getActivity()).notifyAppbarLayoutChange();
        }
    }

    @Override
    public void showNoDataState() {
        super.showNoDataState();
        // In no-margin mode the bounce scroll view carries the state layer, so each state shown
        // makes it visible and hideState hides it again.
        if (isHintLayerInstanceOfScrollview) {
            if (bounceScrollview != null) {
                bounceScrollview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showNoNetState() {
        super.showNoNetState();
        if (isHintLayerInstanceOfScrollview) {
            if (bounceScrollview != null) {
                bounceScrollview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showErrorState() {
        super.showErrorState();
        if (isHintLayerInstanceOfScrollview) {
            if (bounceScrollview != null) {
                bounceScrollview.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideState() {
        super.hideState();
        if (isHintLayerInstanceOfScrollview) {
            if (bounceScrollview != null) {
                bounceScrollview.setVisibility(View.GONE);
            }
        }
    }
}
