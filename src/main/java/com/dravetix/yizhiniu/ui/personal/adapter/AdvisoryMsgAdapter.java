/*
 * Lists advisory rows in a RecyclerView, with an optional footer view after the last row. addData
 * replaces the rows, addMoreData extends them and removeItem shrinks them, and each change rebinds
 * the whole list. When a footer is set, getItemCount adds one slot and getItemViewType marks that
 * last position, so onCreateViewHolder wraps the footer in a plain Holder. Every other position
 * gets an AdvisoryMsgViewHolder filled from the row at the same index.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.bean.AdvisoryBean;

import java.util.ArrayList;

public class AdvisoryMsgAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set through setmFooterView; null means there is no footer slot. Changing it does not notify
     * the list by itself.
     */
    private View mFooterView;


    public View getmFooterView() {
        return mFooterView;
    }

    public void setmFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
    }

    /**
     * Example: with 3 rows and a footer, getItemCount is 4 and position 3 is the footer.
     */
    public static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的
    ArrayList<AdvisoryBean.AdvisoryRows> mList = new ArrayList<>();

    public AdvisoryMsgAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type is produced only when mFooterView is set, so this null check matches
        // getItemViewType.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View view = mInflater.inflate(R.layout.item_attention_msg_layout, parent, false);
        return new AdvisoryMsgViewHolder(view);
    }

    /**
     * Wraps the footer view; it has no fields and nothing is bound into it.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind.
        if (!(holder instanceof AdvisoryMsgViewHolder)) {
            return;
        }
        AdvisoryMsgViewHolder myHolder = (AdvisoryMsgViewHolder) holder;
        // Row positions match list indexes, because the footer only ever takes the slot after the
        // last row.
        AdvisoryBean.AdvisoryRows data = mList.get(position);
        if (data != null) {
            myHolder.tv_agent_name.setText(data.getEnterpriseName());
            myHolder.tv_agent_area.setText(data.getCityName());
            myHolder.tv_date.setText(data.getCrtTime());
            myHolder.tv_credit.setText("信用评分 "+data.getCredit());
            myHolder.tv_content.setText(data.getConsultContent());
            myHolder.tv_typename.setText(data.getTypeName());
            // Glide loads the logo into the row's image, replacing whatever a recycled holder
            // showed before.
            Glide.with(mContext).load(data.getLogo()).into(myHolder.iv_header);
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
        if (position == mList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    public void addMoreData(ArrayList<AdvisoryBean.AdvisoryRows> dataList) {
        // A null list is ignored; otherwise the new rows are appended after the existing ones.
        if (dataList != null){
            mList.addAll(dataList);
            this.notifyDataSetChanged();
        }

    }

    public void addData(ArrayList<AdvisoryBean.AdvisoryRows> dataList) {
        if (dataList != null) {
            // Replaces every row, while a null list leaves the current rows in place.
            mList.clear();
            mList.addAll(dataList);
            this.notifyDataSetChanged();
        }

    }


    public void removeItem(int pos) {
        // pos indexes the row list, and an index outside it makes ArrayList throw.
        mList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Removes that row if it is still listed. The whole list is rebound.
     */
    public void removeItem(AdvisoryBean.AdvisoryRows row) {
        mList.remove(row);
        notifyDataSetChanged();
    }

    /**
     * Returns the row at a data index, so it throws for the footer position.
     */
    public AdvisoryBean.AdvisoryRows getItem(int position) {
        return mList.get(position);
    }
}
