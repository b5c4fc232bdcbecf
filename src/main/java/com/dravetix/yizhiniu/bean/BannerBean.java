package com.dravetix.yizhiniu.bean;

import com.dgw.retrofit.BaseBean;

import java.util.List;

/**
 * A home banner image; the data of the banner request is a list of them.
 */
public class BannerBean extends BaseBean<List<BannerBean>> {
    private String url;

    public String getUrl() {
        return url;
    }
}
