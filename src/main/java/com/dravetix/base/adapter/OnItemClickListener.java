package com.dravetix.base.adapter;

/**
 * Click on a list item, handing over the item's data.
 */
public interface OnItemClickListener<T> {
    void onClick(T itemData);
}
