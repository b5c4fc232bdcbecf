/*
 * Holds the views of one advisory row, looked up once when the holder is created so that binding
 * can set them directly. Besides its own fields, it fills layout and mDelete, which it inherits
 * from BaseViewHolder. The casts assume that the layout used with this holder has views of these
 * types under these ids.
 */
package com.dravetix.yizhiniu.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.widget.itemremove.BaseViewHolder;

public class AdvisoryMsgViewHolder extends BaseViewHolder {
    public TextView tv_agent_name;
    public ImageView iv_header;//代理商头像
    public TextView tv_date;//创建时间
    public TextView tv_credit;//信用分数 格式:信用评分 x
    public TextView tv_contact;//联系添加拨号
    public TextView tv_agent_area;//代理商地区
    public TextView tv_content;
    public TextView tv_typename;

    public AdvisoryMsgViewHolder(View itemView) {
        super(itemView);
        layout = (LinearLayout) itemView.findViewById(R.id.layout);
        mDelete = (TextView) itemView.findViewById(R.id.delete);
        tv_agent_name = (TextView) itemView.findViewById(R.id.tv_agent_name);
        tv_agent_area = (TextView) itemView.findViewById(R.id.tv_agent_area);
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        tv_credit = (TextView) itemView.findViewById(R.id.tv_credit);
        iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
        tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_typename = (TextView) itemView.findViewById(R.id.tv_typename);
    }
}
