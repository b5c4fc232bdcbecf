package com.dgw.retrofit.interfaces;

import android.content.Context;

/**
 * Stand-in hook of com.dgw.retrofit (not served by the registry): hears, on the main thread and
 * before the request's own Error, every reply with status 401 (the token is missing, expired or
 * unknown). context is the one the request was built with.
 */
public interface TokenInvalidInterceptor {
    void tokenInvalid(Context context, String message);
}
