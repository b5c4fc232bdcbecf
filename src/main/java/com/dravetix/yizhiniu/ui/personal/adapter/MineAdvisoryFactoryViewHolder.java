/*
 * Caches the child views of one advisory factory row, each found once by id in the constructor, so
 * later binding does no tree searches. Its fields match MineFactoryViewHolder's, except that it
 * adds tv_time and has no ll_type, ll_to_edit or tv_edit. A missing id leaves its field null, and
 * a view of another class fails its cast when the holder is built.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;

public class MineAdvisoryFactoryViewHolder extends BaseViewHolder {

    public TextView tv_factory_name;
    public TextView tv_factory_area;
    public TextView tv_enter_prise_name;
    public TextView tv_credit;
    public TextView tv_type_name;
    public ImageView iv_is_authenticate;
    public ImageView iv_is_vip;
    public TextView tv_content;
    public TextView tv_time;
    public TextView tv_contact;
    public LinearLayout ll_info;
    public RelativeLayout rl_invalid;


    public MineAdvisoryFactoryViewHolder(View itemView) {
        super(itemView);
        // layout and mDelete are inherited through BaseViewHolder and are set before the row's own
        // fields.
        layout = (LinearLayout) itemView.findViewById(R.id.layout);
        mDelete = (TextView) itemView.findViewById(R.id.delete);
        tv_factory_name = (TextView) itemView.findViewById(R.id.tv_factory_name);
        tv_factory_area = (TextView) itemView.findViewById(R.id.tv_factory_area);
        tv_enter_prise_name = (TextView) itemView.findViewById(R.id.tv_enter_prise_name);
        tv_credit = (TextView) itemView.findViewById(R.id.tv_credit);
        tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
        iv_is_authenticate = (ImageView) itemView.findViewById(R.id.iv_is_authenticate);
        iv_is_vip = (ImageView) itemView.findViewById(R.id.iv_is_vip);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
        ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
        rl_invalid = (RelativeLayout) itemView.findViewById(R.id.rl_invalid);
    }
}
