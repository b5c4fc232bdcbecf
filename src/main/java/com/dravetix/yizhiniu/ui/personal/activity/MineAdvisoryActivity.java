/*
 * Shows the user's consultation list in pages of 20, with pull-to-refresh and load-more, and lets
 * a row be opened or deleted. getData requests the page held in page. A reply with rows goes to
 * addData for page 1 or addMoreData after that, and advances page; an empty reply ends loading.
 * Tapping a row opens a factory detail or an enterprise view depending on its type, and deleting
 * sends the row's id and removes that row on success. A shared overlay shows the no-data,
 * load-error or no-network state, and only while the adapter is empty.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.base.BaseActivity;
import com.dravetix.yizhiniu.ui.personal.adapter.MineAdvisoryAdapter;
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

public class MineAdvisoryActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    /**
     * Reports row taps and delete taps to the listener set in initUi, each as an adapter position.
     */
    @BindView(R.id.item_remove_recycle_view)
    ItemRemoveRecyclerView item_remove_recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Container for the state overlay; img_state and tv_state inside it are shown and hidden
     * together with it.
     */
    @BindView(R.id.root_layer)
    FrameLayout root_layer;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_state)
    TextView tv_state;

    /**
     * 适配器
     */
    private MineAdvisoryAdapter mineAdvisoryAdapter;

    /**
     * Next page to request, starting at 1. Refresh resets it to 1 and each reply with rows
     * increments it, so after pages 1 and 2 load it is 3. An empty reply or an error leaves it
     * unchanged.
     */
    private int page = 1;
    /**
     * Position of the row whose delete was tapped last. deleteAdvisory takes the row there at once,
     * and its success removes that row.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_advisory);
        ImmersionBar.with(activity).statusBarDarkFont(true,0.2f).init();
        initImmersionBar();
        ImmersionBar.setTitleBar(activity,rl_title_bar);

        new TitleBar(this).setTitle("我的咨询").back();

        initUi();
    }

    private void initUi() {
        // Keeps an existing adapter if initUi runs again.
        if (mineAdvisoryAdapter == null) {
            mineAdvisoryAdapter = new MineAdvisoryAdapter(this);
        }
        mineAdvisoryAdapter.setDeleteTxt("删除");
        item_remove_recycle_view.setLayoutManager(new LinearLayoutManager(this));
        item_remove_recycle_view.setAdapter(mineAdvisoryAdapter);

        item_remove_recycle_view.setOnItemClickListener(new OnItemClickDeleteListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Type "1" opens the factory detail by businessId, unless isValid is "0"; an empty
                // or null isValid counts as valid. Any other type opens the enterprise view with
                // userType LABOUR, the businessId and the row's authentication flag.
                if(mineAdvisoryAdapter.getItem(position).getType().equals("1")){
                    //工厂
                    if(!TextUtils.isEmpty(mineAdvisoryAdapter.getItem(position).getIsValid())&&
                    mineAdvisoryAdapter.getItem(position).getIsValid().equals("0")){
                        ToastUtils.showToast(MineAdvisoryActivity.this,"该工厂信息已失效");
                        return;
                    }
                    Intent intent=new Intent(MineAdvisoryActivity.this, FactoryDetailActivity.class);
                    intent.putExtra("id",mineAdvisoryAdapter.getItem(position).getBusinessId());
                    startActivity(intent);
                }else{
                    //企业
                    Intent intent=new Intent(MineAdvisoryActivity.this, EnterpriseLookByOtherActivity.class);
                    intent.putExtra("userType","LABOUR");
                    intent.putExtra("enterpriseId",mineAdvisoryAdapter.getItem(position).getBusinessId());
                    intent.putExtra("myAuthenticate",mineAdvisoryAdapter.getItem(position).getIsAuthenticate());
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(int position) {
                currentPosition=position;
                deleteAdvisory(mineAdvisoryAdapter.getItem(position).getId());
            }
        });

        setListener();

        getData();
    }

    /**
     * 设置事件
     */
    private void setListener() {
        // Refresh restarts from page 1, while load-more asks for the current page, which the last
        // reply with rows has already advanced.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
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

    //获取我的咨询列表
    private void getData(){
        // Sends page and a fixed limit of 20 without a progress dialog.
        Map<String,String> map=new HashMap<>();
        map.put("page",page+"");
        map.put("limit","20");

        new HttpBuilder(activity,"cattle/consult/getMyConsult")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String apiPath, T bean) {
                        AdvisoryBean advisoryBean= (AdvisoryBean) bean.getData();
                        // A null bean and an empty rows list both count as the end of the data.
                        if(advisoryBean!=null&&advisoryBean.getRows().size()!=0){
                            //有数据
                            if(page==1){
                                //第一次刷新,并将第一页数据添加到适配器中
                                mineAdvisoryAdapter.addData((ArrayList<AdvisoryBean.AdvisoryRows>) advisoryBean.getRows());
                                refreshLayout.finishRefresh();
                                //适用于手动刷新数据
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.setEnableLoadMore(true);
                            }else{
                                //加载下一页数据
                                mineAdvisoryAdapter.addMoreData((ArrayList<AdvisoryBean.AdvisoryRows>) advisoryBean.getRows());
                                refreshLayout.finishLoadMore();
                            }
                            // Advances only after rows arrive, so the next load-more asks for the
                            // following page.
                            page++;
                        }else{
                            //数据加载完
                            if(page==1){
                                // An empty page 1 still calls addData, with an empty list; an
                                // empty later page leaves the adapter untouched.
                                mineAdvisoryAdapter.addData(new ArrayList<AdvisoryBean.AdvisoryRows>());
                            }
                            // Both finishes are called whichever gesture started the request,
                            // ending the active one and marking that no more data follows.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The overlay follows the adapter count, not this reply: rows already
                        // shown from earlier pages keep it hidden.
                        if (mineAdvisoryAdapter.getItemCount()==0){
                            showNoDataState();
                        }else {
                            hideState();    //隐藏无数据界面及加载错误界面
                        }
                    }

                    @Override
                    public void Error(int errorCode, String errorMessage, String errorDetail, Object... msg) {
                        // A failure ends load-more as if no more data existed; only a page-1 reply
                        // with rows resets that through setNoMoreData(false).
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        }
                        // With rows already on screen, a failure changes nothing more, so only an
                        // empty list gets a state overlay. Error code 0 is treated as no network,
                        // and any other code as a server failure.
                        if (mineAdvisoryAdapter.getItemCount()!=0){
                            return;
                        }
                        if (0 == errorCode) {
                            //网络链接不上
                            showNoNetWorkState();

                        }else{
                            //服务器响应失败
                            showErrorState();
                        }
                    }
                })
                .request(0,AdvisoryBean.class);
    }

    //删除某条咨询
    private void deleteAdvisory(String businessId){
        Map<String,String> map=new HashMap<>();
        map.put("businessId",businessId);
        // Read while the request is built, before any later tap can change currentPosition.
        final AdvisoryBean.AdvisoryRows row=mineAdvisoryAdapter.getItem(currentPosition);
        new HttpBuilder(activity,"cattle/consult/delConsult")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String apiPath, T bean) {
                        ToastUtils.makeToast(MineAdvisoryActivity.this,bean.getMessage());
                        // Removes the row taken when delete was tapped, wherever it is now (nothing
                        // once a refresh has replaced it). If the request fails, the row stays.
                        mineAdvisoryAdapter.removeItem(row);
                        // Deleting the last row shows the no-data overlay, which also turns
                        // load-more off.
                        if (mineAdvisoryAdapter.getItemCount()==0){
                            showNoDataState();
                        }
                    }

                    @Override
                    public void Error(int errorCode, String errorMessage, String errorDetail, Object... msg) {
                        // Only the message is toasted, and the list and overlay stay as they were.
                        ToastUtils.makeToast(MineAdvisoryActivity.this,errorMessage);
                    }
                })
                .request(3,BaseBean.class);
    }

    /**
     * Called after each list reply that leaves rows in the adapter, but never after a delete.
     */
    public void hideState() {
        root_layer.setVisibility(View.GONE);
        img_state.setVisibility(View.GONE);
        tv_state.setVisibility(View.GONE);
    }

    /**
     * 无数据显示
     */
    public void showNoDataState() {
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        // The no-data icon is set directly, while both error states load theirs through GlideUtil.
        img_state.setImageResource(R.mipmap.nothing);
        tv_state.setText(getResources().getString(R.string.no_data));
        // Disables load-more, and hideState leaves that setting unchanged; a filled page 1 turns it
        // on again.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 加载出错
     */
    public void showErrorState() {
        // Unlike the no-data state, this leaves load-more enabled, although the Error path has
        // already ended load-more with no more data.
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        if (this != null) {
            GlideUtil.getInstance().loadLocalImage(this, img_state, R.mipmap.load_error);
        }
        tv_state.setText(getResources().getString(R.string.load_error));
    }

    /**
     * 无网络
     */
    public void showNoNetWorkState() {
        // Shown only for error code 0 with an empty list. It uses the same layout as the error
        // state, with the network image and text.
        root_layer.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        tv_state.setVisibility(View.VISIBLE);
        if (this != null) {
            GlideUtil.getInstance().loadLocalImage(this, img_state, R.mipmap.network_anomaly);
        }
        tv_state.setText(getResources().getString(R.string.net_error));
    }
}
