package com.dravetix.yizhiniu.ui.personal.bean;

import com.dgw.retrofit.BaseBean;

import java.util.List;

/**
 * A dictionary label (report reasons, enterprise labels); the data is a list of them. checked is
 * the screen's selection, not part of the reply.
 */
public class LabelBean extends BaseBean<List<LabelBean>> {
    private String id;
    private String value;
    private transient boolean checked;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
