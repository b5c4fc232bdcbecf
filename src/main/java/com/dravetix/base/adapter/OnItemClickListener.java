package com.dravetix.base.adapter;

public interface OnItemClickListener<T> {
    void onClick(T itemData);
}
