/*
 * Shows one paged list of followed or following enterprises, chosen by a type code from 0 to 3 and
 * a userType, with pull-to-refresh, load-more and a delete callback per row. newInstance stores
 * both codes in the arguments, onCreate reads them back, and onCreateView binds the views and
 * calls initUi, which wires the list and fires the first getData. getData picks the endpoint and
 * parameters from the two codes and sends page and limit; on reply it fills the adapter and moves
 * the shared page counter forward. deleteAttention unfollows one row and drops it from the adapter
 * when the server agrees, and the state methods swap the list for an empty, error or no-network
 * panel.
 */
package com.dravetix.yizhiniu.ui.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dravetix.yizhiniu.activity.EnterpriseLookByOtherActivity;
import com.dravetix.yizhiniu.base.BaseFragment;
import com.dravetix.yizhiniu.bean.AgentBean;
import com.dravetix.yizhiniu.ui.personal.adapter.MineAgentAdapter;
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
 * Use the {@link MineAgentFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 我的关注 / 关注我的
 */
public class MineAgentFragment extends BaseFragment {
    /**
     * Bundle key for the list type (0 to 3, see type). ARG_USER_TYPE carries userType.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_USER_TYPE = "param2";

    /**
     * [0:我关注的经纪人; 1:我关注的劳务公司; 2:关注我的工厂; 3:关注我的经纪人]
     */
    private int type = 0;
    /**
     * All five bound views are set by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroy, so they can only be used between those two calls.
     */
    @BindView(R.id.item_remove_recycle_view)
    ItemRemoveRecyclerView item_remove_recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root_layer)
    FrameLayout root_layer;
    @BindView(R.id.img_state)
    ImageView img_state;
    @BindView(R.id.tv_state)
    TextView tv_state;

    /**
     * Created in initUi. getData and deleteAttention both read and change its rows, and its item
     * count decides which state panel shows.
     */
    private MineAgentAdapter mineAgentAdapter;
    /**
     * Position of the row whose delete was tapped; deleteAttention keeps that row for its reply.
     */
    private int currentPosition;

    /**
     * Stays 1 when the fragment has no arguments at all. When arguments exist but lack this key,
     * the Bundle reads it as 0.
     */
    private int userType = 1;//1-劳务公司  2-工厂

    /**
     * Next page number to request, starting at 1. It grows only after a non-empty reply, so an
     * empty reply leaves it unchanged, and pull-to-refresh puts it back to 1.
     */
    private int page = 1;

    Unbinder unbinder;

    public MineAgentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MineAgentFragment.
     */
    public static MineAgentFragment newInstance(int type, int userType) {
        // Both codes travel in the Bundle rather than in constructor fields, because Android
        // recreates fragments through the empty constructor and re-applies the saved arguments.
        MineAgentFragment fragment = new MineAgentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_USER_TYPE, userType);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            userType = getArguments().getInt(ARG_USER_TYPE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain all five bound ids, or ButterKnife.bind throws when a required
        // view is missing.
        View view = inflater.inflate(R.layout.fragment_mine_factory, container, false);
        unbinder = ButterKnife.bind(this, view);
        initUi();
        return view;
    }


    private void initUi() {
        // Only the two follower lists, types 2 and 3, switch on the recycler's editor mode.
        if (type == 2 || type == 3) {
            item_remove_recycle_view.setEditor(true);
        }
        mineAgentAdapter = new MineAgentAdapter(getActivity());
        item_remove_recycle_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        item_remove_recycle_view.setAdapter(mineAgentAdapter);
        item_remove_recycle_view.setOnItemClickListener(new OnItemClickDeleteListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), EnterpriseLookByOtherActivity.class);
                // Types 1 and 3 open the target as LABOUR, and types 0 and 2 as INTERMEDIARY. For
                // example, a row in the type 2 list opens with INTERMEDIARY.
                intent.putExtra("userType", (type == 1 || type == 3) ? "LABOUR" : "INTERMEDIARY");
                intent.putExtra("enterpriseId", mineAgentAdapter.getItem(position).getId());
                intent.putExtra("myAuthenticate", mineAgentAdapter.getItem(position).getIsAuthenticate());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {
                // currentPosition must be set before deleteAttention runs, because that method
                // reads the row at this position rather than taking the row as an argument.
                currentPosition = position;
                deleteAttention(mineAgentAdapter.getItem(position).getId());
            }
        });

        setListener();
        // The first load runs with page still at 1, so its reply takes the page 1 branch.
        getData();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page first makes the next reply take the page 1 branch, which refills
                // the adapter and turns load-more back on.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more leaves page alone, since the last successful reply already advanced
                // it.
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        String url = "";
        // Types 0 and 1 each have a fixed endpoint, while types 2 and 3 depend on userType. For
        // userType 1 both share one endpoint and differ by the type parameter (type 3 sends
        // type=1). For userType 2 no type parameter is sent, so types 2 and 3 make the same
        // request.
        if (type == 0) {
            url = "cattle/attent/getMyAttentAgency";//我关注的经纪人
        } else if (type == 1) {
            url = "cattle/attent/getMyAttentLabour";//我关注的劳务公司
        } else {
            if (userType == 1) {
                url = "cattle/attent/getAttentionToMeForLaber";//劳务公司(关注我的经纪人/工厂)
                if (type == 2) {
                    map.put("type", "2");//关注我的工厂
                } else if (type == 3) {
                    map.put("type", "1");//关注我的经纪人
                }
            } else if (userType == 2) {
                url = "cattle/attent/getAttentionToMe";
            }
        }
        map.put("page", page + "");
        map.put("limit", "20");
        new HttpBuilder(activity, url)
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T data) {
                        // The request below asks for AgentBean.class, so the data is an AgentBean.
                        AgentBean bean = data.getData();
                        // A reply counts as more data only when it has at least one row, and only
                        // then does page advance.
                        if (bean != null && bean.getRows().size() != 0) {
                            if (page == 1) {
                                mineAgentAdapter.addData(((ArrayList<AgentBean.AgentRowsBean>) bean.getRows()));
                                refreshLayout.finishRefresh();
                                // A filled page 1 clears the no-more-data mark left by an earlier
                                // empty load. It also re-enables load-more, which showNoDataState
                                // may have switched off.
                                refreshLayout.setNoMoreData(false);
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                mineAgentAdapter.addMoreData(((ArrayList<AgentBean.AgentRowsBean>) bean.getRows()));
                                refreshLayout.finishLoadMore();
                            }
                            page++;
                        } else {
                            // A null or empty reply ends both the refresh and load-more spinners
                            // and marks the list exhausted. An empty page 1 clears the old rows.
                            if (page == 1) {
                                mineAgentAdapter.addData(new ArrayList<AgentBean.AgentRowsBean>());
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // The panel follows the adapter's total count, not this reply alone, so an
                        // empty later page on top of existing rows still hides the panel.
                        if (mineAgentAdapter.getItemCount() == 0) {
                            showNoDataState();
                        } else {
                            hideState();
                        }
                    }

                    @Override
                    public void Error(int errorCode, String url, String error, Object... obj) {
                        // Skips all view work once the host activity is finishing or gone.
                        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                            return;
                        }
                        if (refreshLayout != null) {
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            }
                            // A failed page can be asked for again by the next load-more.
                            refreshLayout.finishLoadMore();
                        }
                        // When rows are already shown, a failure keeps them on screen and shows no
                        // panel.
                        if (mineAgentAdapter.getItemCount() != 0) {
                            return;
                        }

                        // Error code 0 selects the no-network panel; any other code shows the
                        // general load-error panel.
                        if (errorCode == 0) {
                            showNoNetWorkState();
                        } else {
                            showErrorState();
                        }
                    }

                }).request(0, AgentBean.class);
    }

    private void deleteAttention(String businessid) {
        // Read from currentPosition now, because another delete tap may overwrite that field
        // before this reply arrives.
        final AgentBean.AgentRowsBean row = mineAgentAdapter.getItem(currentPosition);
        Map<String, String> map = new HashMap<>();
        map.put("businessId", businessid);
        // Only types 0 and 1 add a type parameter: 2 for an agent and 3 for a labour company.
        // Types 2 and 3 send the businessId alone.
        if (type == 0) {
            map.put("type", "2");//关注经纪人
        } else if (type == 1) {
            map.put("type", "3");//关注劳务公司
        }
        new HttpBuilder(activity, "cattle/attent/addOrDeleteAttention")
                .isShowDialog(false)
                .params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T data) {
                        ToastUtils.makeToast(getActivity(), data.getMessage());
                        // Removes this request's row, wherever other deletes have moved it.
                        mineAgentAdapter.removeItem(row);

                        // Only the empty case changes the panel here; a non-empty list keeps
                        // whatever state is already showing.
                        if (mineAgentAdapter.getItemCount() == 0) {
                            showNoDataState();
                        }
                    }

                    // On failure the row stays and the reply's message (the second argument) is
                    // shown.
                    @Override
                    public void Error(int errorCode, String url, String error, Object... obj) {
                        ToastUtils.makeToast(getActivity(), url);
                    }

                }).request(1, BaseBean.class);
    }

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
        // Load-more stays switched off while the empty state is showing, until a filled page 1.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Unlike showNoDataState, this method and showNoNetWorkState leave load-more as it is.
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

    /**
     * Cancel runs before unbind. unbind may only run once, because the binding throws
     * IllegalStateException on a second call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies still on their way would find the views unbound.
        HttpUtil.cancel(this);
        unbinder.unbind();
    }
}
