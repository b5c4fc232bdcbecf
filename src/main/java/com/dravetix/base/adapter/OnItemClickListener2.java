package com.dravetix.base.adapter;

public interface OnItemClickListener2 {
    void onClick(int position);
}
