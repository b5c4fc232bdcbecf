/*
 * Copies a profile record into the factory-row type, so the same row-based screens and bindings
 * can show the user's own enterprise.
 */
package com.dravetix.yizhiniu.bean.adapter;

import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;

public class DataAdapter {

    /**
     * Each field is copied straight across, and the enterprise name fills both factoryName and
     * enterpriseName; a null argument throws NullPointerException on the first getter call.
     */
    public static FactoryBean.RowsBean convert(MineInfoBean data) {
        FactoryBean.RowsBean bean = new FactoryBean.RowsBean();
        bean.setFactoryName(data.getEnterpriseName());
        bean.setIsAuthenticate(data.getIsAuthenticate());
        bean.setIsVip(data.getIsVip());
        bean.setCount(data.getCount());
        bean.setCredit(data.getCredit());
        bean.setContactName(data.getContactName());
        bean.setPhone(data.getPhone());
        bean.setLogo(data.getLogo());
        bean.setTags(data.getTags());
        bean.setIsAttent(data.getIsAttent());
        bean.setCityName(data.getCityName());
        bean.setEnterpriseName(data.getEnterpriseName());
        bean.setMyAuthenticate(data.getMyAuthenticate());
        return bean;
    }
}
