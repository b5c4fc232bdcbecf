/*
 * Caches the child views of one agent advisory row so binding code can set them without searching
 * the view tree again. Each view is looked up once, in the constructor, by resource id. A view of
 * another class under an id fails its cast with ClassCastException when the holder is built, and a
 * missing id leaves its field null.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;

public class MineAdvisoryAgentViewHolder extends BaseViewHolder {

    public TextView tv_enterpriseName;
    public TextView tv_count;
    public TextView tv_content;
    public TextView tv_credit;
    public ImageView iv_is_authenticate;
    public TextView tv_time;
    public ImageView iv_is_vip;

    public MineAdvisoryAgentViewHolder(View itemView) {
        super(itemView);
        // layout and mDelete are inherited through BaseViewHolder and are filled here in the same
        // way as the row's own fields.
        layout = (LinearLayout) itemView.findViewById(R.id.layout);
        mDelete = (TextView) itemView.findViewById(R.id.delete);
        tv_enterpriseName = (TextView) itemView.findViewById(R.id.tv_enterpriseName);
        tv_credit = (TextView) itemView.findViewById(R.id.tv_credit);
        iv_is_authenticate = (ImageView) itemView.findViewById(R.id.iv_is_authenticate);
        iv_is_vip = (ImageView) itemView.findViewById(R.id.iv_is_vip);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
