package com.dravetix.yizhiniu.bean;

import com.dgw.retrofit.BaseBean;

import java.util.List;

/**
 * A dictionary entry of a search tag (label shown, value searched); the data is a list of them.
 */
public class TagBean extends BaseBean<List<TagBean>> {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
