/*
 * Binding response bean whose payload is a list of strings.
 */
package com.dravetix.yizhiniu.bean;

import com.dgw.retrofit.BaseBean;

import java.util.List;

public class StringBean extends BaseBean<List<String>> {
}
