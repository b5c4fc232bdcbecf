package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * Stand-in for com.lljjcoder's OnCityItemClickListener (city picker 4.x, not served by the
 * registry): told of the picker's result. Callers override what they need.
 */
public class OnCityItemClickListener {

    /** Confirmed; district is null when the picker shows no district wheel. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    /** Closed without confirming. */
    public void onCancel() {
    }
}
