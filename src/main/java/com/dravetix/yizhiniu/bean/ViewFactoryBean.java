/*
 * Binding response bean whose payload is a list of factory rows.
 */
package com.dravetix.yizhiniu.bean;

import com.dgw.retrofit.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ViewFactoryBean extends BaseBean<List<FactoryBean.RowsBean>> implements Serializable {
}
