/*
 * Shows one of three lists of the user's factories, picked by the "status" extra: drafts (0),
 * published (1) or browsed (2). Rows sit in a swipe-to-delete list inside a refresh layout. Drafts
 * and published lists page through getData 20 rows at a time, while the browsed list loads once
 * through getMyViewList with refresh and load-more turned off. Row taps open the editor or the
 * detail screen. Delete taps record currentPosition and send one of two delete requests whose
 * callbacks drop that row. An overlay made of root_layer, img_state and tv_state shows empty,
 * error or no-network states whenever the adapter is empty, and two subscriber methods react to
 * RefreshEvent and RefreshDataEvent.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.bean.ViewFactoryBean;
import com.dravetix.yizhiniu.ui.personal.adapter.MineFactoryAdapter;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的草稿、我的发布、我浏览的工厂
 */

public class MineDraftActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.item_remove_recycle_view)
    ItemRemoveRecyclerView item_remove_recycle_view;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MineFactoryAdapter mineFactoryAdapter;
    /**
     * Set only for types 0, 1 and 2; any other status leaves it null.
     */
    String title;
    /**
     * Also sent as the "status" request parameter in getData, so it picks which factories the
     * server returns.
     */
    private int type = 0;//0-草稿  1-发布  2浏览

    /**
     * Passed to the adapter in initUi, together with type.
     */
    private int dataTag = 0;//0-浏览  1-草稿/发布

    @BindView(R.id.root_layer)
    FrameLayout root_layer;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * Index of the row last tapped or deleted. A delete takes the row there when it is sent and its
     * callback removes that row; RefreshEvent removes the row at this index.
     */
    private int currentPosition;
    /**
     * Number of the next page to request. It starts at 1 and advances only after a non-empty page
     * arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_draft);
        ImmersionBar.with(activity).statusBarDarkFont(true, 0.2f).init();
        initImmersionBar();
        ImmersionBar.setTitleBar(activity, rl_title_bar);
        // Defaults to 0, the draft list, when the extra is absent.
        type = getIntent().getIntExtra("status", 0);
        if (type == 0) {
            title = "我的草稿";
            dataTag = 1;
        } else if (type == 1) {
            title = "我的发布";
            dataTag = 1;
        } else if (type == 2) {
            title = "我浏览的工厂";
            dataTag = 0;
            // The browsed list is fetched in one call, so both pull gestures are switched off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }
        new TitleBar(this).setTitle(title).back();
        initUi();
    }


    private void initUi() {
        // The adapter is given its tag, type and delete label before it is attached to the list.
        mineFactoryAdapter = new MineFactoryAdapter(this);
        mineFactoryAdapter.setDataTag(dataTag);
        mineFactoryAdapter.setType(type);
        mineFactoryAdapter.setDeleteTxt("删除");
        item_remove_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        item_remove_recycle_view.setAdapter(mineFactoryAdapter);
        item_remove_recycle_view.setOnItemClickListener(new OnItemClickDeleteListener() {
            @Override
            public void onItemClick(View parent, int position) {
                currentPosition=position;
                // Tapping a draft row opens the editor with editorType 1. Other rows open the
                // detail screen.
                if (type == 0) {
                    Intent intent = new Intent(MineDraftActivity.this, AddFactoryActivity.class);
                    intent.putExtra("factoryId", mineFactoryAdapter.getItem(position).getId());
                    intent.putExtra("editorType", 1);
                    startActivity(intent);
                } else {
                    FactoryBean.RowsBean item = mineFactoryAdapter.getItem(position);
                    // Rows that are null or have an empty id do not navigate. The check is on
                    // getId even when getFactoryId is what gets sent.
                    if (item != null && !TextUtils.isEmpty(item.getId())) {
                        Intent intent = new Intent(MineDraftActivity.this, FactoryDetailActivity.class);
                        // A published row's id is the factory id. For a browsed row, getId is the
                        // view record id, which deleteViewFactory uses as viewFactoryId, so
                        // getFactoryId is sent instead.
                        intent.putExtra("id", type == 1 ? item.getId() : item.getFactoryId());
                        // Published rows open the detail screen in edit mode (true); browsed rows
                        // open it read-only.
                        intent.putExtra("isInEdit", type == 2 ? false : true);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onDeleteClick(int position) {
                currentPosition=position;
                // Browsed rows delete the view record; draft and published rows delete the factory
                // itself.
                if (type == 2) {
                    deleteViewFactory(mineFactoryAdapter.getItem(position).getId());
                } else {
                    deleteFactory(mineFactoryAdapter.getItem(position).getId());
                }
            }
        });

        mineFactoryAdapter.setOnItemChildClickListener(new MineFactoryAdapter.OnItemChildClickListener() {
            @Override
            public void onToConnectClick(FactoryBean.RowsBean bean, int position) {
                ToastUtils.makeToast(MineDraftActivity.this, "去联系");
            }

            @Override
            public void onToEditClick(FactoryBean.RowsBean bean, int position) {
                // Only the published list reacts to the edit button. It opens the editor with
                // editorType 2, while a draft row tap uses 1.
                if (type == 1) {
                    Intent intent = new Intent(MineDraftActivity.this, AddFactoryActivity.class);
                    intent.putExtra("factoryId", mineFactoryAdapter.getItem(position).getId());
                    intent.putExtra("editorType", 2);
                    startActivity(intent);
                }
            }
        });
        // Listeners are installed and page reset to 1 before the first load, so that load is
        // handled as page 1.
        setListener();
        page=1;
        if (type == 2) {
            getMyViewList();
        } else {
            getData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page number that the last non-empty success advanced to.
                getData();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success branch use addData and re-enable load-more.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Example: on the third page this sends page=3, limit=20 and status equal to type.
        map.put("page", "" + page);
        map.put("limit", "20");
        map.put("status", "" + type);
        new HttpBuilder(activity, "cattle/factory/getMyFactoryPage")
                .isShowDialog(false)
                .params(map)
                .tag(MineDraftActivity.this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        FactoryBean data = (FactoryBean) bean.getData();
                        // A null or empty page ends paging: the refresh is finished and the layout
                        // is marked as having no more data. An empty page 1 clears the old rows.
                        if (data != null && data.getRows().size() != 0) {
                            if (page == 1) {
                                //新增数据
                                mineFactoryAdapter.addData((ArrayList<FactoryBean.RowsBean>) data.getRows());
                                refreshLayout.finishRefresh();
                                // Clears a no-more-data mark left by an earlier end of list and
                                // re-enables load-more, which showNoDataState may have turned off.
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                //增加数据
                                mineFactoryAdapter.addMoreData((ArrayList<FactoryBean.RowsBean>) data.getRows());
                                refreshLayout.finishLoadMore();
                            }
                            // Example: page 1 returns 20 rows, so page becomes 2 and the next
                            // load-more asks for page 2.
                            page++;
                        } else {
                            if (page == 1) {
                                mineFactoryAdapter.addData(new ArrayList<FactoryBean.RowsBean>());
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Runs after both branches, so the overlay always matches the adapter's
                        // count after a reply.
                        if (mineFactoryAdapter.getItemCount() == 0) {
                            showNoDataState();
                        } else {
                            hideState();
                        }
                    }

                    @Override
                    public void Error(int code, String msg, String url, Object... object) {
                        // Any failure marks the list as having no more data. Only a page-1 failure
                        // also ends the refresh animation.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        }
                        // Rows already shown stay visible and the overlay is not changed.
                        if (mineFactoryAdapter.getItemCount() != 0) {
                            return;
                        }
                        // An error code of 0 shows the no-network picture; any other code shows
                        // the general load error.
                        if (code==0){
                            showNoNetWorkState();
                        }else {
                            showErrorState();
                        }
                    }
                }).request(0, FactoryBean.class);
    }

    private void getMyViewList() {
        // Sent with no parameters: the browsed list has no paging, and the request carries no page
        // or limit.
        HashMap<String, String> map = new HashMap<>();
        new HttpBuilder(activity, "cattle/viewFactory/getMyViewList")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        // The reply is parsed as ViewFactoryBean, but its data is read here
                        // directly as a list of rows.
                        ArrayList<FactoryBean.RowsBean> list = (ArrayList<FactoryBean.RowsBean>) bean.getData();
                        if (list != null) {
                            mineFactoryAdapter.addData(list);
                            // Example: 25 rows are at least 20, so the limit footer is added; 12
                            // rows get no footer.
                            if (list.size() >= 20) {
                                mineFactoryAdapter.setmFooterView(LayoutInflater.from(MineDraftActivity.this).inflate(R.layout.limit_footer_layout, null, false));
                            }
                        }
                        if (mineFactoryAdapter.getItemCount() == 0) {
                            showNoDataState();
                        } else {
                            hideState();
                        }
                    }

                    @Override
                    public void Error(int code, String msg, String url, Object... object) {
                        // As for the paged lists: rows already shown stay, else the overlay tells why.
                        if (mineFactoryAdapter.getItemCount() != 0) {
                            return;
                        }
                        if (code == 0) {
                            showNoNetWorkState();
                        } else {
                            showErrorState();
                        }
                    }
                }).request(0, ViewFactoryBean.class);
    }

    private void deleteFactory(String factoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("factoryId", factoryId);
        // The row object is taken before sending, so the callback removes it by identity even if
        // currentPosition changes before the reply.
        final FactoryBean.RowsBean row = mineFactoryAdapter.getItem(currentPosition);
        new HttpBuilder(activity, "cattle/factory/deleteMyFactory")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        // The server's message is shown as a toast. On failure the message is
                        // shown and the list is left unchanged.
                        ToastUtils.makeToast(MineDraftActivity.this, bean.getMessage());
                        // Removes the row whose delete was tapped, taken from currentPosition when
                        // the request was sent.
                        mineFactoryAdapter.removeItem(row);
                        // Only the empty state is shown here; the overlay is not hidden, since
                        // rows were present before the delete.
                        if (mineFactoryAdapter.getItemCount() == 0) {
                            showNoDataState();
                        }
                    }

                    @Override
                    public void Error(int code, String msg, String url, Object... object) {
                        ToastUtils.makeToast(MineDraftActivity.this, msg);
                    }
                }).request(3, BaseBean.class);
    }

    private void deleteViewFactory(String viewFactoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("viewFactoryId", viewFactoryId);
        // Captured before the request for the same reason as in deleteFactory: a later tap may
        // change currentPosition before the reply arrives.
        final FactoryBean.RowsBean row = mineFactoryAdapter.getItem(currentPosition);
        new HttpBuilder(activity, "cattle/viewFactory/deleteMyViewList")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        ToastUtils.makeToast(MineDraftActivity.this, bean.getMessage());
                        mineFactoryAdapter.removeItem(row);
                        if (mineFactoryAdapter.getItemCount() == 0) {
                            showNoDataState();
                        }
                        // The footer is re-checked after removal. It is dropped once fewer than 20
                        // rows remain (the count includes the footer, if any).
                        if (mineFactoryAdapter.getItemCount() > 20) {
                            mineFactoryAdapter.setmFooterView(LayoutInflater.from(MineDraftActivity.this).inflate(R.layout.limit_footer_layout, null, false));
                        } else {
                            mineFactoryAdapter.setmFooterView(null);
                        }
                    }

                    @Override
                    public void Error(int code, String msg, String url, Object... object) {
                        ToastUtils.makeToast(MineDraftActivity.this, msg);
                    }
                }).request(3, BaseBean.class);
    }

    /**
     * Hides the whole overlay so the list behind root_layer is visible.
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
        // The no-data picture is set as a resource directly; the other two states load theirs
        // through GlideUtil.
        img_state.setImageResource(R.mipmap.nothing);
        tv_state.setText(getResources().getString(R.string.no_data));
        // Also turns off load-more while there are no rows to page through; a filled page 1
        // turns it on again.
        refreshLayout.setEnableLoadMore(false);
    }

    public void showErrorState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        // Used by both loaders' Error callbacks when the code is not 0 and no rows are shown.
        GlideUtil.getInstance().loadLocalImage(this, img_state, R.mipmap.load_error);
        tv_state.setText(getResources().getString(R.string.load_error));
    }


    public void showNoNetWorkState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        // Used when an error arrives with code 0 while the list is empty.
        GlideUtil.getInstance().loadLocalImage(this, img_state, R.mipmap.network_anomaly);
        tv_state.setText(getResources().getString(R.string.net_error));
    }

    //刷新通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshEvent event) {
        mineFactoryAdapter.removeItem(currentPosition);
        // After the removal, an emptied list switches to the no-data overlay.
        if (mineFactoryAdapter.getItemCount()==0){
            showNoDataState();
        }
    }
    /**
     * Carries no data. Its only use is to trigger the subscriber above.
     */
    public static class RefreshEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshDataEvent event) {
        // Reloads the current list from the first page: browsed factories in one call, the other
        // lists through paged getData.
        page=1;
        if (type == 2) {
            getMyViewList();
        } else {
            getData();
        }
    }
    /**
     * Carries no data. Receiving it reloads the list.
     */
    public static class RefreshDataEvent {
    }
}
