package com.dgw.retrofit;

/**
 * Stand-in for com.dgw.retrofit's BaseBean (not served by the registry). A bean class declares the
 * type of the reply's "data" by its type argument, e.g. {@code FactoryBean extends
 * BaseBean<FactoryBean>}, {@code TagBean extends BaseBean<List<TagBean>>}; the raw
 * {@code BaseBean.class} reads data as a plain object (map, list, string, number).
 */
public class BaseBean<T> extends AbstractBean {
}
