package com.dgw.retrofit.interfaces;

import java.util.Map;

/**
 * Stand-in for com.dgw.retrofit's HeadersInterceptor (not served by the registry): fills the
 * headers of every request (entries with a null value are not sent).
 */
public interface HeadersInterceptor {
    Map checkHeaders(Map headers);
}
