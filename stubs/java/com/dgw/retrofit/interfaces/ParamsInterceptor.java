package com.dgw.retrofit.interfaces;

import java.util.Map;

/**
 * Stand-in for com.dgw.retrofit's ParamsInterceptor (not served by the registry): sees a copy of
 * every request's parameters and returns the ones to send.
 */
public interface ParamsInterceptor {
    Map checkParams(Map params);
}
