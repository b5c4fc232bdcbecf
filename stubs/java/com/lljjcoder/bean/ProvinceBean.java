package com.lljjcoder.bean;

/** Stand-in for com.lljjcoder's ProvinceBean (city picker 4.x, not served by the registry). */
public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
