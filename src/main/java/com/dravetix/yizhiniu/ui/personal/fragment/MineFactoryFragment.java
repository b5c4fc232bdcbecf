/*
 * Shows the user's followed factories in a paged list that can refresh, load more, open a
 * factory's details or unfollow a row. onCreateView binds the views and calls initUi, which wires
 * the list, child-click and refresh listeners and fetches page 1 only on the fragment instance's
 * first view. getData sends the shared page counter with a limit of 20. Each reply fills or
 * extends the adapter, closes the refresh layout's spinners and picks a state overlay from the
 * adapter's row count. deleteAttention unfollows one row and removes it from the adapter on
 * success, and onDestroy cancels requests tagged with this fragment before unbinding the views.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.HttpUtil;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.GlideUtil;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.base.BaseFragment;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.ui.personal.adapter.MineFactoryAdapter;
import com.dravetix.yizhiniu.widget.itemremove.ItemRemoveRecyclerView;
import com.dravetix.yizhiniu.widget.itemremove.OnItemClickDeleteListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的工厂
 */
public class MineFactoryFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; they stay null when the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    private View rootView;

    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.root_layer)
    FrameLayout root_layer;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.item_remove_recycle_view)
    ItemRemoveRecyclerView item_remove_recycle_view;
    /**
     * Created once and kept when the view is recreated, because initUi only builds it while it is
     * null, so rows survive a new view.
     */
    private MineFactoryAdapter mineFactoryAdapter;

    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Next page to request, starting at 1. Pull-to-refresh resets it to 1, and only a reply with
     * rows advances it, so after pages 1 and 2 have loaded it holds 3.
     */
    private int page = 1;
    /**
     * Cleared after the first fetch so later view recreations reuse the adapter's rows instead of
     * requesting page 1 again.
     */
    private boolean isFirst = true;
    /**
     * Position of the row whose delete button was tapped; deleteAttention keeps that row for its
     * reply.
     */
    private int currentPosition;

    public MineFactoryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFactoryFragment.
     */
    public static MineFactoryFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments bundle, which Android keeps when it recreates the
        // fragment, rather than into fields.
        MineFactoryFragment fragment = new MineFactoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_mine_factory, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    /**
     * Runs on every onCreateView: the new view objects get a layout manager, the shared adapter
     * and fresh listeners each time, while data is loaded only on the first call.
     */
    private void initUi() {
        if (mineFactoryAdapter == null) {
            mineFactoryAdapter = new MineFactoryAdapter(getActivity());
        }
        item_remove_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        item_remove_recycle_view.setAdapter(mineFactoryAdapter);
        item_remove_recycle_view.setOnItemClickListener(new OnItemClickDeleteListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getItem may return null here, so the row is checked along with its id before
                // anything happens.
                FactoryBean.RowsBean bean = mineFactoryAdapter.getItem(position);
                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                    // A row whose isValid is "0" only shows a toast; any other value, including
                    // null or empty, opens FactoryDetailActivity with the row's id as the "id"
                    // extra.
                    if (!TextUtils.isEmpty(bean.getIsValid()) && bean.getIsValid().equals("0")) {
                        ToastUtils.showToast(getActivity(),"该工厂信息已失效");
                    } else {
                        Intent intent = new Intent(getActivity(), FactoryDetailActivity.class);
                        intent.putExtra("id",bean.getId());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // Stored before the request so deleteAttention can fetch the same row from the
                // adapter by this position.
                currentPosition = position;
                deleteAttention(mineFactoryAdapter.getItem(position).getId());
            }
        });
        mineFactoryAdapter.setOnItemChildClickListener(new MineFactoryAdapter.OnItemChildClickListener() {
            // Acts only while the list reports delete-button state 0, and then it just shows a
            // toast.
            @Override
            public void onToConnectClick(FactoryBean.RowsBean bean, int position) {
                //去联系
                if (item_remove_recycle_view.getmDeleteBtnState() == 0) {
                    ToastUtils.makeToast(getActivity(), "去联系");
                }
            }

            @Override
            public void onToEditClick(FactoryBean.RowsBean bean, int position) {

            }
        });
        setListener();
        // True only for the first view of this instance; pull-to-refresh is the way to reload
        // afterwards.
        if (isFirst) {
            getData();
            isFirst = false;
        }
    }

    /**
     * Refresh resets the page to 1 before fetching. Load-more fetches whatever page the counter
     * holds, which is one past the last page that returned rows.
     */
    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        // Page size is fixed at 20 rows per request.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "20");
        // The tag ties the request to this fragment so HttpUtil.cancel(this) in onDestroy can drop
        // it.
        new HttpBuilder(activity, "cattle/attent/getMyAttentFactory")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T baseBean) {
                        // The reply's data is typed as FactoryBean because of the class passed to
                        // request below.
                        FactoryBean bean = baseBean.getData();
                        // A null or empty reply ends both refresh and load-more and marks no more
                        // data. The page is not advanced. An empty page 1 clears the old rows.
                        if (bean == null || bean.getRows().size() == 0) {
                            //数据为空
                            if (page == 1) {
                                mineFactoryAdapter.addData(new ArrayList<FactoryBean.RowsBean>());
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            // Page 1 with rows goes through addData, and later pages go through
                            // addMoreData. Resetting no-more-data and re-enabling load-more undoes
                            // what an empty reply or showNoDataState turned off.
                            if (page == 1) {
                                mineFactoryAdapter.addData((ArrayList<FactoryBean.RowsBean>) bean.getRows());
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                mineFactoryAdapter.addMoreData((ArrayList<FactoryBean.RowsBean>) bean.getRows());
                                refreshLayout.finishLoadMore();
                            }
                            // Example: a refresh that returns 20 rows leaves page at 2, so the
                            // next load-more asks for page 2.
                            page++;
                        }
                        // The overlay follows the adapter's count, not this reply, so an empty
                        // later page keeps the loaded rows visible with no overlay.
                        if (mineFactoryAdapter.getItemCount() == 0) {
                            showNoDataState();
                        } else {
                            hideState();
                        }
                    }

                    @Override
                    public void Error(int code, String msg, String detailMsg, Object... object) {
                        //请求数据失败
                        // Load-more stays open, so the next one asks for the failed page again.
                        refreshLayout.finishLoadMore();
                        // The refresh spinner only runs for page 1, so it is closed only then.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        }
                        // With rows already shown, a failure changes nothing on screen. An empty
                        // list shows the no-network overlay for error code 0 and the general error
                        // overlay for any other code.
                        if (mineFactoryAdapter.getItemCount() == 0) {
                            if (code == 0) {
                                showNoNetWorkState();
                            } else {
                                showErrorState();
                            }
                        }
                    }
                })
                .request(0, FactoryBean.class);
    }

    //取消关注
    private void deleteAttention(String id) {
        // The row is read by the position saved in onDeleteClick before the request starts, so the
        // reply acts on the row the user tapped.
        final FactoryBean.RowsBean row = mineFactoryAdapter.getItem(currentPosition);
        Map<String, String> map = new HashMap<>();
        // businessId is the tapped row's id, passed in by onDeleteClick.
        map.put("businessId", id);
        map.put("type", "1");
        new HttpBuilder(activity, "cattle/attent/addOrDeleteAttention")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String msg, T baseBean) {
                        // Shows the server's own message for the unfollow.
                        ToastUtils.makeToast(getActivity(), baseBean.getMessage());
                        // Removes this request's row, wherever other deletes have moved it, then
                        // shows the empty state if none remain.
                        mineFactoryAdapter.removeItem(row);
                        if (mineFactoryAdapter.getItemCount() == 0) {
                            showNoDataState();
                        }
                    }

                    @Override
                    public void Error(int code, String msg, String detailMsg, Object... object) {
                        //请求数据失败
                        ToastUtils.makeToast(getActivity(), msg);
                    }
                })
                .request(1, BaseBean.class);
    }

    /**
     * Hides the overlay that the show*State methods display.
     */
    public void hideState() {
        root_layer.setVisibility(View.GONE);
        img_state.setVisibility(View.GONE);
        tv_state.setVisibility(View.GONE);
    }

    public void showNoDataState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        img_state.setImageResource(R.mipmap.nothing);
        tv_state.setText(getActivity().getResources().getString(R.string.no_data));
        // Also turns off load-more so the empty list cannot page. A filled page 1 turns it back
        // on.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Unlike showNoDataState, it leaves load-more as it was.
     */
    public void showErrorState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            GlideUtil.getInstance().loadLocalImage(getActivity(), img_state, R.mipmap.load_error);
        }
        tv_state.setText(getActivity().getResources().getString(R.string.load_error));
    }

    /**
     * Chosen by getData's error callback when the error code is 0 and the list is empty.
     */
    public void showNoNetWorkState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            GlideUtil.getInstance().loadLocalImage(getActivity(), img_state, R.mipmap.network_anomaly);
        }
        tv_state.setText(getActivity().getResources().getString(R.string.net_error));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies still on their way would find the views unbound.
        HttpUtil.cancel(this);
        // Nulls the bound view fields; the binding throws IllegalStateException if unbind runs a
        // second time.
        unbinder.unbind();
    }
}
