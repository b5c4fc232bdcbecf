/*
 * Feeds a RecyclerView with factory rows and an optional footer after the last row, and styles
 * each row from its bean and from three adapter-wide settings. onBindViewHolder reads dataTag,
 * type and deleteTxt on every bind. Their setters send no refresh, so a change shows only on rows
 * bound afterwards. addData replaces the rows, addMoreData appends a page and removeItem drops
 * one, and each refreshes the whole list. Edit clicks go out through OnItemChildClickListener with
 * the row's bean and position.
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

import java.util.ArrayList;

/**
 * Adapter for the factory list. dataTag chooses between the type row and the edit row. type sets
 * the edit label and decides whether the edit click is wired. deleteTxt is the text of every row's
 * delete button.
 */
public class MineFactoryAdapter extends RecyclerView.Adapter {

    public static final int TYPE_FOOTER = 0;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的
    private ArrayList<FactoryBean.RowsBean> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private View mFooterView;   //底部View
    /**
     * 0 shows the type row. Any other value shows the edit row.
     */
    private int dataTag=0;
    /**
     * -1 matches neither label branch (0 or 1) nor the click branch (1). By default, bind leaves
     * tv_edit's text alone and wires no edit click.
     */
    private int type=-1;
    /**
     * Written into every row's mDelete on bind.
     */
    private String deleteTxt="取消关注";

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Read when the click happens, not at bind time, so it can be set or replaced after rows are
     * bound.
     */
    private OnItemChildClickListener onItemChildClickListener;

    public MineFactoryAdapter(Context context) {
        mContext = context;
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
        this.mFooterView = mFooterView;
        // Refreshes at once, so the footer slot is added or removed in the same step.
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnItemChildClickListener {

        void onToEditClick(FactoryBean.RowsBean bean, int position);
        void onToConnectClick(FactoryBean.RowsBean bean,int position);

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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_FOOTER only while a footer is set, so every other case
        // falls through to the row layout.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View item = mInflater.inflate(R.layout.item_factory_layout, parent, false);
        return new MineFactoryViewHolder(item);
    }


    //position,下标位置
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof MineFactoryViewHolder) {
            final MineFactoryViewHolder holder = (MineFactoryViewHolder) holder1;
            final FactoryBean.RowsBean bean = mList.get(position);
            // Both branches set both views, so a recycled holder never keeps the other mode's
            // visibility.
            if (getDataTag()==0){
                holder.ll_type.setVisibility(View.VISIBLE);
                holder.ll_to_edit.setVisibility(View.GONE);
            }else {
                holder.ll_type.setVisibility(View.GONE);
                holder.ll_to_edit.setVisibility(View.VISIBLE);
            }
            // Types other than 0 and 1 skip both labels, so tv_edit keeps whatever text it had
            // from the layout or an earlier bind.
            if (getType()==0){
                holder.tv_edit.setText("继续编辑");
            }else if (getType()==1){
                holder.tv_edit.setText("重新编辑");
            }
            if (bean != null) {
                // isValid "0" marks the row invalid, and any other value, null or empty too, marks it
                // valid, so a recycled holder is restyled either way.
                isInvalid(!StringUtils.isEmpty(bean.getIsValid()) && bean.getIsValid().equals("0"), holder);
                holder.mDelete.setText(getDeleteTxt());
                holder.tv_factory_name.setText(bean.getFactoryName());
                holder.tv_factory_area.setText(bean.getCityName());
                holder.tv_enter_prise_name.setText(bean.getEnterpriseName());
                // Credit is joined after a fixed label, so a null credit shows as the text "null".
                holder.tv_credit.setText("信用评分 "+bean.getCredit());
                // Both badges show only for the exact string "1". equals is called on each
                // getter's value, so that value must not be null.
                if (bean.getIsVip().equals("1")) {
                    holder.iv_is_vip.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_is_vip.setVisibility(View.GONE);
                }
                if (bean.getIsAuthenticate().equals("1")) {
                    holder.iv_is_authenticate.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_is_authenticate.setVisibility(View.GONE);
                }

                holder.tv_type_name.setText(bean.getTypeName());
                // Only type 1 wires the edit click. The listener captures this bean and position,
                // and every removal refreshes the whole list, which rebinds rows and captures
                // their positions again.
                if (getType()==1) {
                    holder.ll_to_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemChildClickListener != null) {
                                onItemChildClickListener.onToEditClick(bean, position);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Greys the row when it is invalid and restores its normal colours otherwise. Both branches
     * set the same seven properties: four text colours, the contact background, and the visibility
     * of rl_invalid and ll_info. Either state therefore fully overwrites what a recycled holder
     * showed. tv_factory_area is not recoloured by either branch.
     */
    private void isInvalid(boolean isInvalid, MineFactoryViewHolder holder) {
        if (isInvalid) {
            holder.tv_factory_name.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            holder.tv_enter_prise_name.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            holder.tv_credit.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_BFBFBF));
            holder.tv_contact.setBackgroundResource(R.drawable.shape_corner_solid_bf_color_3);
            holder.rl_invalid.setVisibility(View.VISIBLE);
            holder.ll_info.setVisibility(View.GONE);

        } else {
            holder.tv_factory_name.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            holder.tv_enter_prise_name.setTextColor(mContext.getResources().getColor(R.color.color_8A8A8A));
            holder.tv_credit.setTextColor(mContext.getResources().getColor(R.color.color_FF8E1F));
            holder.tv_type_name.setTextColor(mContext.getResources().getColor(R.color.color_FF8E1F));
            holder.tv_contact.setBackgroundResource(R.drawable.shape_corner_solid_main_color_3);
            holder.rl_invalid.setVisibility(View.GONE);
            holder.ll_info.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public int getItemCount() {
        // Example: 10 rows with a footer give 11 items, and position 10, which is mList.size(), is
        // the footer. Without a footer the count is 10.
        if (null == mFooterView) {
            return mList.size();
        } else {
            return mList.size() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == mList.size()) {//最后一个条目为底部view
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    public void addMoreData(ArrayList<FactoryBean.RowsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * A null list leaves the current rows in place. Any non-null list, even an empty one, clears
     * them first.
     */
    public void addData(ArrayList<FactoryBean.RowsBean> list) {
        if (list != null) {
            this.mList.clear();
            this.mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * position must be below mList.size(). The footer position throws IndexOutOfBoundsException
     * from ArrayList.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Removes that row if it is still listed. The whole list is then refreshed.
     */
    public void removeItem(FactoryBean.RowsBean row) {
        mList.remove(row);
        notifyDataSetChanged();
    }


    /**
     * Same range as removeItem(int), because the footer slot has no backing row.
     */
    public FactoryBean.RowsBean getItem(int position) {
        return mList.get(position);
    }


    /**
     * Bare holder for the footer view. onBindViewHolder gives it no data.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);

        }
    }
}
