package com.dravetix.yizhiniu.ui.login.bean;

import com.dgw.retrofit.BaseBean;

/**
 * A reply whose data is a string (e.g. the new token of a token refresh).
 */
public class CodeBean extends BaseBean<String> {
}
