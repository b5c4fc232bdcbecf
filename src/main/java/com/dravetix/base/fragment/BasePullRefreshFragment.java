/*
 * Fragment base that shows a list inside a pull-to-refresh layout, together with a loading dialog
 * and an image-and-text state panel for no data, no network and load errors. onCreateView inflates
 * the layout from getLayoutRes or a default one, looks up the views by id, binds ButterKnife and
 * then calls initView. initView registers the fragment as the refresh and load-more listener and
 * sets up the layout manager and dividers. The refresh, load-more and divider hooks are empty here
 * for subclasses to fill.
 */
package com.dravetix.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.dgw.retrofit.utils.NetLoadingDialog;
import com.dravetix.base.R;
import com.dravetix.base.interfaces.IPageStateChanged;
import com.dravetix.base.interfaces.IProgressVisible;
import com.dravetix.base.interfaces.IRecyclerview;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.yokeyword.fragmentation.SupportFragment;

public class BasePullRefreshFragment extends SupportFragment implements OnRefreshLoadMoreListener, IProgressVisible
        , IPageStateChanged, IRecyclerview {
    /**
     * -1 means no custom layout, and onCreateView then falls back to the default list layout.
     */
    protected @LayoutRes
    int layoutRes = -1;
    protected RefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected View root;
    protected ImageView img_state;
    protected TextView tv_state;
    protected Context mContext;
    protected PercentRelativeLayout pic_layer;
    protected Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = this.getActivity();
        activity = getActivity();
        root = inflater.inflate(getLayoutRes() != -1 ? getLayoutRes() : R.layout.fragment_recyclerview_page, container, false);
        // A custom layout must use the same view ids, because these lookups and the state methods
        // below rely on them; a missing id leaves the field null.
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        pic_layer = root.findViewById(R.id.pic_layer);
        img_state = root.findViewById(R.id.img_state);
        tv_state = root.findViewById(R.id.tv_state);
        unbinder = ButterKnife.bind(this, root);
        // Runs last, so subclasses that override initView can already use every looked-up view and
        // the bound ButterKnife fields.
        initView();
        return root;
    }

    //如果需要自定义布局就重写
    protected @LayoutRes
    int getLayoutRes() {
        return layoutRes;
    }

    protected void setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        initLayoutManager();
        initDividerDrawable();
    }

    @Override
    public void initLayoutManager() {
        // Default vertical linear list; subclasses override this for another layout manager.
        recyclerView.setLayoutManager( //如果子类不重写默认为
                new LinearLayoutManager(getContext()));
    }

    @Override
    public void initDividerDrawable() {

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }


    @Override
    public void showLoading() {

        // The key listener returns true for every key, so the dialog consumes all keys; only the
        // first press of back, not its repeats, dismisses it.
        final Dialog dialog = NetLoadingDialog.getInstance().loading(mContext, null, true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();

                    }
                }
                return true;
            }
        });

    }

    @Override
    public void hideLoading() {
        // Dismisses through NetLoadingDialog.getInstance(), the same accessor that showLoading
        // used to open the dialog.
        NetLoadingDialog.getInstance().dismissDialog();
    }

    @Override
    public void showNoDataState() {
        // Each state method makes both the image and the text visible and sets them together;
        // hideState hides both again.
        tv_state.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.mipmap.nothing).into(img_state);
        tv_state.setText(mContext.getResources().getString(R.string.no_data));
    }

    @Override
    public void showNoNetState() {
        tv_state.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.mipmap.network_anomaly).into(img_state);
        tv_state.setText(mContext.getResources().getString(R.string.net_error));
    }

    @Override
    public void showErrorState() {
        tv_state.setVisibility(View.VISIBLE);
        img_state.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.mipmap.load_error).into(img_state);
        tv_state.setText(mContext.getResources().getString(R.string.load_error));
    }

    /**
     * Empty hook that the fetch code calls with the response status after it shows the no-data
     * state, so subclasses can vary that state by status.
     */
    public void showNoDataStateByStatus(int status) {
    }

    @Override
    public void hideState() {
        tv_state.setVisibility(View.GONE);
        img_state.setVisibility(View.GONE);
    }

    @Override
    public void hideAll() {
        // Clears both overlays: the loading dialog and the state panel.
        hideLoading();
        hideState();
    }


    Unbinder unbinder;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in onCreateView; onCreateView must have run first,
        // or unbinder is still null.
        unbinder.unbind();
    }


}
