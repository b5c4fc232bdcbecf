package com.lljjcoder.bean;

/**
 * Stand-in for com.lljjcoder's DistrictBean (city picker 4.x, not served by the registry). The
 * stand-in picker picks province and city only, so it passes no district (null).
 */
public class DistrictBean {
}
