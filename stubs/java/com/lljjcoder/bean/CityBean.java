package com.lljjcoder.bean;

/** Stand-in for com.lljjcoder's CityBean (city picker 4.x, not served by the registry). */
public class CityBean {

    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
