/*
 * Shows the user's consultation messages in a swipe-to-delete list with pull-to-refresh and
 * paging. page holds the next page to fetch: a refresh resets it to 1, load-more reuses it, and
 * getData advances it only after a non-empty page. Tapping a row opens the enterprise page for
 * that row. The delete action sends the row's id to the server and drops the row from the adapter
 * once the server reports success. After each load or delete, a layer over the list shows an
 * empty, load-error or no-network view, or is hidden when rows are present.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dgw.retrofit.BaseBean;
import com.dgw.retrofit.HttpBuilder;
import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dravetix.base.tools.GlideUtil;
import com.dravetix.base.tools.ToastUtils;
import com.dravetix.base.widget.TitleBar;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.personal.adapter.AdvisoryMsgAdapter;
import com.dravetix.yizhiniu.ui.personal.bean.AdvisoryBean;
import com.dravetix.yizhiniu.widget.itemremove.ItemRemoveRecyclerView;
import com.dravetix.yizhiniu.widget.itemremove.OnItemClickDeleteListener;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 咨询消息
 */
public class AdvisoryMsgActivity extends BaseActivity {

    /**
     * Created once in initUi and shared by the click listener, the paging callbacks and the delete
     * callbacks.
     */
    private AdvisoryMsgAdapter advisoryMsgAdapter;
    @BindView(R.id.item_remove_recycle_view)
    ItemRemoveRecyclerView item_remove_recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.root_layer)
    FrameLayout root_layer;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;


    /**
     * Next page to request, starting at 1. For example, after two pages of rows it is 3, and a
     * refresh puts it back to 1.
     */
    private int page = 1;
    //删除的当前位置
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory_msg);
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
        initImmersionBar();
        ImmersionBar.setTitleBar(activity, rl_title_bar);
        new TitleBar(this)
                .setTitle("咨询消息")
                .showRight("我的咨询", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AdvisoryMsgActivity.this, MineAdvisoryActivity.class);
                        startActivity(intent);
                    }
                }).back();
        initUi();
    }

    //加载Ui
    private void initUi() {
        // An adapter is built only if none exists, so calling initUi again keeps the existing
        // adapter and its rows.
        if (null == advisoryMsgAdapter) {
            advisoryMsgAdapter = new AdvisoryMsgAdapter(this);
        }
        item_remove_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        item_remove_recycle_view.setAdapter(advisoryMsgAdapter);
        item_remove_recycle_view.setOnItemClickListener(new OnItemClickDeleteListener() {
            @Override
            public void onItemClick(View pos, int position) {
                Intent intent = new Intent(AdvisoryMsgActivity.this, EnterpriseLookByOtherActivity.class);
                if (advisoryMsgAdapter.getItem(position).getConsultType().equals("1")) {
                    intent.putExtra("userType", "LABOUR");
                } else if (advisoryMsgAdapter.getItem(position).getConsultType().equals("2")) {
                    intent.putExtra("userType", "INTERMEDIARY");
                }
                intent.putExtra("enterpriseId", advisoryMsgAdapter.getItem(position).getEnterpriseId());
                intent.putExtra("myAuthenticate", advisoryMsgAdapter.getItem(position).getIsAuthenticate());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int pos) {
                // The position is stored for deleteAdvisory, which takes that row at once. The id is
                // read now, while the position still points at that row.
                currentPosition = pos;
                deleteAdvisory(advisoryMsgAdapter.getItem(pos).getId());
            }
        });
        // The listeners are set before the first getData, which loads page 1 because page is still
        // 1.
        setListener();
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts from page 1; load-more below calls getData with whatever page
                // the last success left.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    /**
     * Page size is fixed at 20. Page 1 goes through addData, clears the no-more-data flag and turns
     * load-more on again. Later pages go through addMoreData. A null or empty result ends both
     * refresh and load-more as no more data; an empty page 1 also clears the old rows.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", "20");
        // Results arrive in the anonymous callback below, not in this activity's own callback
        // methods.
        new HttpBuilder(activity, "cattle/consult/getMyConsultForLabour")
                .isShowDialog(false)
                .params(params)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String action, T obj) {
                        AdvisoryBean mAdvisoryBean = (AdvisoryBean) obj.getData();
                        // A page counts as data only if the bean is present and has at least one
                        // row.
                        if (mAdvisoryBean != null && mAdvisoryBean.getRows().size() != 0) {
                            if (page == 1) {
                                advisoryMsgAdapter.addData((ArrayList) mAdvisoryBean.getRows());
                                // Page 1 is the refresh path. Finishing the refresh and clearing
                                // no-more-data turns paging back on after an earlier end or empty
                                // state switched it off.
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                advisoryMsgAdapter.addMoreData((ArrayList) mAdvisoryBean.getRows());
                                refreshLayout.finishLoadMore();
                            }
                            // Advanced only after rows arrive, so an empty or failed load requests
                            // the same page next time.
                            page++;
                        } else {
                            if (page == 1) {
                                advisoryMsgAdapter.addData(new ArrayList<AdvisoryBean.AdvisoryRows>());
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The state layer follows the adapter's row count after the update, not
                        // the size of this page, so an empty later page keeps the list shown.
                        if (advisoryMsgAdapter.getItemCount() == 0) {
                            showNoDataState();
                        } else {
                            hideState();
                        }
                    }

                    @Override
                    public void Error(int errorCode, String message, String detail, Object... args) {
                        // No-more-data is set on every error, including on page 1, so load-more
                        // stays off until a filled page 1 resets it.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        }
                        // If rows are already shown, an error keeps the list and shows no state
                        // view. errorCode 0 shows the no-network state; any other code shows the
                        // load-error state.
                        if (advisoryMsgAdapter.getItemCount() != 0) return;
                        if (errorCode == 0) {
                            showNoNetWorkState();
                        } else {
                            showErrorState();
                        }
                    }
                })
                .request(0, AdvisoryBean.class);
    }

    //删除咨询消息
    private void deleteAdvisory(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", id);
        // Read before the request is sent. currentPosition must already hold the tapped row's
        // index, which onDeleteClick sets just before calling this method.
        final AdvisoryBean.AdvisoryRows row = advisoryMsgAdapter.getItem(currentPosition);
        new HttpBuilder(activity, "cattle/consult/delConsult")
                .isShowDialog(false)
                .params(params)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String action, T obj) {
                        ToastUtils.makeToast(AdvisoryMsgActivity.this,obj.getMessage());
                        // Removes the row taken when the delete was sent, wherever it is now; a
                        // refresh meanwhile has replaced it, so nothing is removed.
                        advisoryMsgAdapter.removeItem(row);
                        // Only the empty case is handled here; deleting a row while others remain
                        // leaves the state layer as it was.
                        if (advisoryMsgAdapter.getItemCount() == 0) {
                            showNoDataState();
                        }
                    }

                    @Override
                    public void Error(int errorCode, String message, String detail, Object... args) {
                        // On failure only the message is shown, and the row stays in the list.
                        ToastUtils.makeToast(AdvisoryMsgActivity.this, message);
                    }

                })
                .request(3, BaseBean.class);
    }

    /**
     * Hides the layer and both state views so the list underneath shows.
     */
    public void hideState() {
        root_layer.setVisibility(View.GONE);
        img_state.setVisibility(View.GONE);
        tv_state.setVisibility(View.GONE);
    }

    /**
     * Covers the list with the empty image and text, and also turns off load-more until a filled
     * page 1 turns it on again.
     */
    public void showNoDataState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        img_state.setImageResource(R.mipmap.nothing);
        tv_state.setText(getResources().getString(R.string.no_data));
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Unlike showNoDataState, this leaves load-more enabled. The image is loaded through GlideUtil
     * rather than set as a resource.
     */
    public void showErrorState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        if (null != AdvisoryMsgActivity.this) {
            GlideUtil.getInstance().loadLocalImage(AdvisoryMsgActivity.this, img_state, R.mipmap.load_error);
        }
        tv_state.setText(getResources().getString(R.string.load_error));
    }

    /**
     * Same layout as showErrorState, with the network-anomaly image and the net_error text.
     * getData's Error picks this method when errorCode is 0.
     */
    public void showNoNetWorkState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        if (null != AdvisoryMsgActivity.this) {
            GlideUtil.getInstance().loadLocalImage(AdvisoryMsgActivity.this, img_state, R.mipmap.network_anomaly);
        }
        tv_state.setText(getResources().getString(R.string.net_error));
    }
}
