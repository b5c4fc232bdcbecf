package com.dravetix.yizhiniu.widget.itemremove;

import android.view.View;

/**
 * Taps on the rows of an ItemRemoveRecyclerView: on a row's content, or on its revealed delete
 * button.
 */
public interface OnItemClickDeleteListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
