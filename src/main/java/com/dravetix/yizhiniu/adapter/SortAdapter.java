/*
 * Shows sort options as single-choice rows, in which the row at the stored index is selected and
 * shows a check icon. select() stores the index and rebinds every row, so the old selection
 * clears.
 */
package com.dravetix.yizhiniu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetix.base.adapter.BaseAdapter;
import com.dravetix.yizhiniu.R;

import java.util.List;

public class SortAdapter extends BaseAdapter<String, SortAdapter.ItemViewHolder> {

    /**
     * Starts at -1 so no option looks chosen at first, since no row has position -1.
     */
    private int currentSelected = -1;

    public SortAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void bindDataToItemView(ItemViewHolder holder, String item) {

    }

    @Override
    protected void bindDataToItemView(ItemViewHolder holder, String item, int position) {
        // Each branch sets both the selected state and the icon visibility, because a recycled
        // holder keeps whatever the last bind left.
        if (position == currentSelected) {
            holder.tv_name.setSelected(true);
            holder.img_ok.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setSelected(false);
            holder.img_ok.setVisibility(View.GONE);
        }
        holder.tv_name.setText(item);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_pop_single_choice, which must contain the views tv_name and img_ok.
        return new ItemViewHolder(inflateItemView(parent, R.layout.item_pop_single_choice));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_ok;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_ok = itemView.findViewById(R.id.img_ok);
        }
    }

    /**
     * Full refresh, because both the old row and the new row change their look.
     */
    public void select(int position) {
        this.currentSelected = position;
        notifyDataSetChanged();
    }

}
