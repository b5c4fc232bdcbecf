/*
 * Lists the user's advisory rows, drawing each one as a factory card or an agent card depending on
 * the row's type. getItemViewType picks the card from the type string, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it. Rows are grouped under date labels: a row
 * shows its creation time only when that time differs from the row before it. Because of this,
 * every bind depends on its neighbour, and each list change rebinds everything. addData loads
 * rows, addMoreData appends them and removeItem removes them, and the delete button text comes
 * from deleteTxt.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.base.tools.StringUtils;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.ui.personal.bean.AdvisoryBean;

import java.util.ArrayList;

public class MineAdvisoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public static final int TYPE_FACTORY = 0;
    public static final int TYPE_AGENT = 1;
    private int dataTag = TYPE_FACTORY;
    private ArrayList<AdvisoryBean.AdvisoryRows> mList = new ArrayList<>();
    /**
     * Shown on each row's delete button at bind time, so a setter call reaches only rows bound
     * afterwards.
     */
    private String deleteTxt = "取消关注";
    private OnItemChildClickListener onItemChildClickListener;
    /**
     * Creation time of the row just before the one being laid out, or "-1" for the first row.
     * onBindViewHolder sets it from its own position before reading it, since the list may ask the
     * view types of other positions in between.
     */
    private String curTime = "-1";

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setDataTag(int dataTag) {
        this.dataTag = dataTag;
    }

    public int getDataTag() {
        return dataTag;
    }

    public String getDeleteTxt() {
        return deleteTxt;
    }

    public void setDeleteTxt(String deleteTxt) {
        this.deleteTxt = deleteTxt;
    }

    public MineAdvisoryAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns only these two types, so the null at the end is not reached
        // through it.
        if (viewType == TYPE_FACTORY) {
            view = mInflater.inflate(R.layout.item_advisory_msg_list, parent, false);
            return new MineAdvisoryFactoryViewHolder(view);
        } else if (viewType == TYPE_AGENT) {
            view = mInflater.inflate(R.layout.item_advisory_agent_msg_list, parent, false);
            return new MineAdvisoryAgentViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: creation times "A", "A", "B" give curTime values "-1", "A", "A", so rows 0 and
        // 2 show their label and row 1 hides it.
        curTime = position == 0 ? "-1" : getItem(position - 1).getCrtTime();
        if (holder instanceof MineAdvisoryFactoryViewHolder) {
            MineAdvisoryFactoryViewHolder myHolder = (MineAdvisoryFactoryViewHolder) holder;
            AdvisoryBean.AdvisoryRows data = mList.get(position);
            if (data != null) {
                // A matching previous time hides the label. Setting the visibility in both
                // branches undoes what a recycled holder last showed.
                if(curTime.equals(data.getCrtTime())){
                    myHolder.tv_time.setVisibility(View.GONE);
                }else {
                    myHolder.tv_time.setVisibility(View.VISIBLE);
                    myHolder.tv_time.setText(data.getCrtTime());
                }
                // isValid "0" greys out the row and shows the invalid panel; any other value,
                // empty too, restores the normal styling of a recycled holder.
                isInvalid(!StringUtils.isEmpty(data.getIsValid()) && data.getIsValid().equals("0"), myHolder);
                myHolder.mDelete.setText(getDeleteTxt());

                myHolder.tv_factory_name.setText(data.getFactoryName());
                myHolder.tv_factory_area.setText(data.getCityName());
                myHolder.tv_enter_prise_name.setText(data.getEnterpriseName());
                // The factory card shows the score after a fixed prefix text.
                myHolder.tv_credit.setText("信用评分 "+data.getCredit());
                myHolder.tv_content.setText(data.getConsultContent());

                // Only the exact string "1" shows the VIP badge; "0" or any other value hides it.
                if (data.getIsVip().equals("1"))
                    myHolder.iv_is_vip.setVisibility(View.VISIBLE);
                else
                    myHolder.iv_is_vip.setVisibility(View.GONE);
                if (data.getIsAuthenticate().equals("1"))
                    myHolder.iv_is_authenticate.setVisibility(View.VISIBLE);
                else
                    myHolder.iv_is_authenticate.setVisibility(View.GONE);
                myHolder.tv_type_name.setText(data.getTypeName());

                myHolder.tv_content.setText(data.getConsultContent());
            }
        } else if (holder instanceof MineAdvisoryAgentViewHolder) {
            MineAdvisoryAgentViewHolder myHolder = (MineAdvisoryAgentViewHolder) holder;
            AdvisoryBean.AdvisoryRows data = mList.get(position);
            if (data != null) {
                // Uses the same date grouping as the factory card, based on the curTime set at the
                // top of this method.
                if(curTime.equals(data.getCrtTime())){
                    myHolder.tv_time.setVisibility(View.GONE);
                }else {
                    myHolder.tv_time.setVisibility(View.VISIBLE);
                    myHolder.tv_time.setText(data.getCrtTime());
                }
                myHolder.mDelete.setText(getDeleteTxt());
                myHolder.tv_enterpriseName.setText(data.getEnterpriseName() + "");
                myHolder.tv_content.setText(data.getConsultContent() + "");
                // The agent card shows the bare score without the prefix used on the factory card.
                myHolder.tv_credit.setText( data.getCredit()+"");
                myHolder.tv_count.setText(data.getCount());
                //0是非认证客户 1是认证客户
                if (data.getIsAuthenticate().equals("1")) {
                    myHolder.iv_is_authenticate.setVisibility(View.VISIBLE);
                } else {
                    myHolder.iv_is_authenticate.setVisibility(View.GONE);
                }
                if (data.getIsVip().equals("1")) {
                    myHolder.iv_is_vip.setVisibility(View.VISIBLE);
                } else {
                    myHolder.iv_is_vip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both branches set every styled view, so a holder recycled from an invalid row gets its
     * normal colours and info panel back. An invalid row hides ll_info and shows rl_invalid in its
     * place.
     */
    private void isInvalid(boolean isInvalid, MineAdvisoryFactoryViewHolder myHolder) {
        if (isInvalid) {
            myHolder.tv_factory_name.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            myHolder.tv_enter_prise_name.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            myHolder.tv_credit.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            myHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            myHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            myHolder.tv_contact.setBackgroundResource(R.drawable.shape_corner_solid_bf_color_3);
            myHolder.rl_invalid.setVisibility(View.VISIBLE);
            myHolder.ll_info.setVisibility(View.GONE);
        } else {
            myHolder.tv_factory_name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            myHolder.tv_enter_prise_name.setTextColor(mContext.getResources().getColor(R.color.color_8A8A8A));
            myHolder.tv_credit.setTextColor(mContext.getResources().getColor(R.color.color_FF8E1F));
            myHolder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_FF8E1F));
            myHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            myHolder.tv_contact.setBackgroundResource(R.drawable.shape_corner_solid_main_color_3);
            myHolder.rl_invalid.setVisibility(View.GONE);
            myHolder.ll_info.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            curTime = "-1";
        }else {
            // Stores the previous row's time; onBindViewHolder sets it again for its own position.
            curTime = getItem(position-1).getCrtTime();
        }
        // Type "1" is a factory card and "2" is an agent card; any other value falls back to the
        // factory card.
        if (getItem(position).getType().equals("1")) {
            return TYPE_FACTORY;
        } else if (getItem(position).getType().equals("2")) {
            return TYPE_AGENT;
        }
        return TYPE_FACTORY;
    }

    public void addMoreData(ArrayList<AdvisoryBean.AdvisoryRows> dataList) {
        // Appended rows are compared against the old last row, so the first new row hides its
        // label when its time matches that row.
        if (dataList != null){
            mList.addAll(dataList);
            this.notifyDataSetChanged();
        }

    }

    public void addData(ArrayList<AdvisoryBean.AdvisoryRows> dataList) {
        // A null list is ignored and leaves the current rows untouched.
        if (dataList != null) {
            mList.clear();
            mList.addAll(dataList);
            this.notifyDataSetChanged();
        }

    }


    public void removeItem(int pos) {
        // The full rebind matters here: removing a row changes which row comes before the next
        // one, so that row's time label may need to appear or vanish.
        mList.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Removes that row if it is still listed, rebinding every row as above.
     */
    public void removeItem(AdvisoryBean.AdvisoryRows row) {
        mList.remove(row);
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list, as ArrayList does.
     */
    public AdvisoryBean.AdvisoryRows getItem(int position) {
        return mList.get(position);
    }

    /**
     * Callback for a row's connect and edit actions, each given a FactoryBean row and its
     * position.
     */
    public interface OnItemChildClickListener {
        void onToConnectClick(FactoryBean.RowsBean bean, int pos);

        void onToEditClick(FactoryBean.RowsBean bean, int pos);
    }
}
