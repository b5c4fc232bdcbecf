/*
 * Holds an enterprise's submitted qualification as six text fields: logo, name, ID number, company
 * name, registration number and phone. There are only getters, so nothing here sets a value, and
 * each field stays null until it is filled from outside.
 */
package com.dravetix.yizhiniu.ui.personal.bean;

import com.dgw.retrofit.BaseBean;

/**
 * The qualification data the own enterprise submitted.
 */
public class AptitudeBean extends BaseBean<AptitudeBean> {
    private String logo;
    private String name;
    private String idNum;
    private String companyName;
    private String registerNum;
    private String phone;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRegisterNum() {
        return registerNum;
    }

    public String getPhone() {
        return phone;
    }
}
