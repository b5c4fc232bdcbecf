/*
 * Feeds a RecyclerView with agent rows and an optional footer view after the last row. The caller
 * replaces the rows with addData, appends pages with addMoreData and drops rows with removeItem,
 * and each of these refreshes the whole list. getItemCount and getItemViewType reserve index
 * mList.size() for the footer. onCreateViewHolder wraps the footer view in Holder, and
 * onBindViewHolder skips that holder, so only real rows are filled from mList.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.AgentBean;

import java.util.ArrayList;

public class MineAgentAdapter extends RecyclerView.Adapter {

    public static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的
    /**
     * Backing rows. Adapter positions 0 to size-1 index it directly because nothing comes before
     * the rows.
     */
    private ArrayList<AgentBean.AgentRowsBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private View mFooterView;   //底部View

    public MineAgentAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * 获取底部view
     */
    public View getmFooterView() {
        return mFooterView;
    }

    /**
     * 设置底部view
     */
    public void setmFooterView(View mFooterView) {
        // No refresh is sent here, so the footer slot appears only when the list is next
        // refreshed.
        this.mFooterView = mFooterView;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View item = mInflater.inflate(R.layout.item_agent_layout, parent, false);
        return new MineAgentViewHolder(item);
    }


    //position,下标位置
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // The footer holder has nothing to bind.
        if (!(holder1 instanceof MineAgentViewHolder)) {
            return;
        }
        final MineAgentViewHolder holder= (MineAgentViewHolder) holder1;
        final AgentBean.AgentRowsBean bean = mList.get(position);
        if (bean != null) {
            holder.tv_agent_name.setText(bean.getName());
            holder.tv_agent_area.setText(bean.getCityName());
            holder.tv_remark.setText(bean.getCount());
            holder.tv_credit.setText("信用评分 "+bean.getCredit());

            Glide.with(mContext)
                    .load(bean.getLogo())
                    .into(holder.iv_header);
        }
    }


    @Override
    public int getItemCount() {
        // One extra slot holds the footer, when one is set.
        return mFooterView == null ? mList.size() : mList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Example: 5 rows plus a footer give 6 items. Position 5 equals mList.size() and gets
        // TYPE_FOOTER, while positions 0-4 stay TYPE_NORMAL.
        if (position == mList.size()) {//最后一个条目为底部view
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    public void addMoreData(ArrayList<AgentBean.AgentRowsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Replaces all rows. A null list leaves the current rows in place instead of clearing them.
     */
    public void addData(ArrayList<AgentBean.AgentRowsBean> list) {
        if (list != null) {
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * position indexes mList, so it must be below mList.size(). The footer position or any larger
     * one throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes that row if it is still listed. The whole list is then refreshed.
     */
    public void removeItem(AgentBean.AgentRowsBean row) {
        mList.remove(row);
        notifyDataSetChanged();
    }


    public AgentBean.AgentRowsBean getItem(int position) {
        return mList.get(position);
    }


    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);

        }
    }


}
