package com.dgw.retrofit.interfaces;

import com.dgw.retrofit.BaseBean;

/**
 * Stand-in for com.dgw.retrofit's ResultCallBack (not served by the registry). Both methods run
 * on the main thread.
 */
public interface ResultCallBack {

    /** Reply with status 200; path is the request's path exactly as the caller wrote it. */
    <T extends BaseBean> void Success(String path, T bean);

    /**
     * Any other reply: code is the reply's status (raw = the reply body), 0 when the network
     * failed (raw = null), -1 when the body is no envelope (or the HTTP code when that is not 2xx).
     */
    void Error(int code, String message, String raw, Object... args);
}
