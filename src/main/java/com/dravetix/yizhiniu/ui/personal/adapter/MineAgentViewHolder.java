/*
 * Caches the name, area, remark, credit and header image views of one agent row, together with the
 * inherited layout and mDelete, so MineAgentAdapter can fill a row without searching the view
 * tree. Each id is looked up once in the constructor. A missing id leaves its field null, and a
 * wrong view class fails its cast at construction.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;

public class MineAgentViewHolder extends BaseViewHolder {

    public TextView tv_agent_name;
    public TextView tv_agent_area;
    public TextView tv_remark;
    public TextView tv_credit;
    public ImageView iv_header;

    public MineAgentViewHolder(View itemView) {
        super(itemView);
        layout = (LinearLayout) itemView.findViewById(R.id.layout);
        mDelete = (TextView) itemView.findViewById(R.id.delete);
        tv_agent_name = (TextView) itemView.findViewById(R.id.tv_agent_name);
        tv_agent_area = (TextView) itemView.findViewById(R.id.tv_agent_area);
        tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
        tv_credit = (TextView) itemView.findViewById(R.id.tv_credit);
        iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
    }
}
