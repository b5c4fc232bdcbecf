package com.dgw.retrofit;

import java.util.List;

/**
 * Stand-in for com.dgw.retrofit's BaseRowsBean (not served by the registry): a page of rows,
 * {"rows":[…]}; as a request class its data is itself a BaseRowsBean.
 */
public class BaseRowsBean extends BaseBean<BaseRowsBean> {
    private List rows;

    public List getRows() {
        return rows;
    }
}
