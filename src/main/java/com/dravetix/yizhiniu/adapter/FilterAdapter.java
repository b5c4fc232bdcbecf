/*
 * Lists strings as single-choice rows, where at most one position shows as selected with a visible
 * check icon. The selected index lives in the adapter, and select() updates it and redraws all
 * rows.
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

public class FilterAdapter extends BaseAdapter<String, FilterAdapter.ItemViewHolder> {

    /**
     * -1 matches no position, because positions start at 0, so no row is selected until select()
     * is called.
     */
    private int currentSelected = -1;

    public FilterAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void bindDataToItemView(ItemViewHolder holder, String item) {

    }

    @Override
    protected void bindDataToItemView(ItemViewHolder holder, String item, int position) {
        // Both branches set state because row views are recycled; a reused view would otherwise
        // keep the old selection and check icon.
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
        // Uses the wrap-sized single-choice row layout; the holder expects tv_name and img_ok in
        // it.
        return new ItemViewHolder(inflateItemView(parent, R.layout.item_pop_single_choice_wrap));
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
     * Marks one row as selected and redraws every row so the old one is cleared. Passing -1, or
     * any index past the end, leaves no row selected.
     */
    public void select(int position) {
        this.currentSelected = position;
        notifyDataSetChanged();
    }

}
