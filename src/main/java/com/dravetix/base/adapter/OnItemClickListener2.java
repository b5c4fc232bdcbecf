package com.dravetix.base.adapter;

/**
 * Click on a list item, handing over its position in the adapter's data.
 */
public interface OnItemClickListener2 {
    void onClick(int position);
}
