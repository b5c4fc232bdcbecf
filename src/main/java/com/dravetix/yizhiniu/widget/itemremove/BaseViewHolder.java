package com.dravetix.yizhiniu.widget.itemremove;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;

/**
 * Holder of a row that ItemRemoveRecyclerView can swipe: the content part (id layout) and the
 * delete button (id delete) that a left swipe reveals.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;
    public TextView mDelete;

    public BaseViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.layout);
        mDelete = itemView.findViewById(R.id.delete);
    }
}
