/*
 * Caches the child views of one factory row, each found once by id in the constructor, so
 * MineFactoryAdapter can restyle and fill the row on each bind without searching the view tree.
 * Besides the row's text and badge views, it holds the two switchable sections and the
 * valid/invalid pair that the adapter toggles. A missing id leaves its field null, and a view of
 * another class fails its cast when the holder is built.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;

/**
 * Holds the views of one factory row for MineFactoryAdapter. dataTag shows either ll_type or
 * ll_to_edit, never both. tv_edit carries the edit label. ll_info and rl_invalid show whether a
 * row is valid or invalid.
 */
public class MineFactoryViewHolder extends BaseViewHolder {

    public TextView tv_factory_name;
    public TextView tv_factory_area;
    public TextView tv_enter_prise_name;
    public TextView tv_credit;
    public TextView tv_type_name;
    public ImageView iv_is_authenticate;
    public ImageView iv_is_vip;
    public LinearLayout ll_type;
    public LinearLayout ll_to_edit;
    public TextView tv_content;
    /**
     * Its text comes from the adapter's type. 0 and 1 each give a label, and any other type leaves
     * the text as it is.
     */
    public TextView tv_edit;
    /**
     * Its background is swapped between two drawables according to the row's validity.
     */
    public TextView tv_contact;
    public LinearLayout ll_info;
    public RelativeLayout rl_invalid;


    public MineFactoryViewHolder(View itemView) {
        super(itemView);
        // layout and mDelete are inherited through BaseViewHolder. The adapter writes its delete
        // text into mDelete on each bind.
        layout = (LinearLayout) itemView.findViewById(R.id.layout);
        mDelete = (TextView) itemView.findViewById(R.id.delete);
        tv_factory_name = (TextView) itemView.findViewById(R.id.tv_factory_name);
        tv_factory_area = (TextView) itemView.findViewById(R.id.tv_factory_area);
        tv_enter_prise_name = (TextView) itemView.findViewById(R.id.tv_enter_prise_name);
        tv_credit = (TextView) itemView.findViewById(R.id.tv_credit);
        tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
        iv_is_authenticate = (ImageView) itemView.findViewById(R.id.iv_is_authenticate);
        iv_is_vip = (ImageView) itemView.findViewById(R.id.iv_is_vip);
        ll_type = (LinearLayout) itemView.findViewById(R.id.ll_type);
        ll_to_edit = (LinearLayout) itemView.findViewById(R.id.ll_to_edit);
        tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
        ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
        rl_invalid = (RelativeLayout) itemView.findViewById(R.id.rl_invalid);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
    }
}
