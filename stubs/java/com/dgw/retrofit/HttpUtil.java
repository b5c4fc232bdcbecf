package com.dgw.retrofit;

import android.content.Context;

import com.dgw.retrofit.interfaces.HeadersInterceptor;
import com.dgw.retrofit.interfaces.ParamsInterceptor;
import com.dgw.retrofit.interfaces.TokenInvalidInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for com.dgw.retrofit's HttpUtil (not served by the registry): the client's settings
 * (base URL, interceptors, the 401 hook), built once by {@link SingletonBuilder} and replaced by
 * the next build, and the calls in flight, which {@link #cancel(Object)} cancels by their tag. One OkHttpClient
 * serves every build.
 */
public class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Calls enqueued and not yet delivered to their callback. */
    private static final List<Call> CALLS = new ArrayList<>();
    private static volatile HttpUtil instance;

    final HttpUrl baseUrl;
    final ParamsInterceptor paramsInterceptor;
    final HeadersInterceptor headersInterceptor;
    final TokenInvalidInterceptor tokenInvalidInterceptor;

    private HttpUtil(SingletonBuilder builder) {
        baseUrl = HttpUrl.get(builder.baseUrl.endsWith("/") ? builder.baseUrl : builder.baseUrl + "/");
        paramsInterceptor = builder.paramsInterceptor;
        headersInterceptor = builder.headersInterceptor;
        tokenInvalidInterceptor = builder.tokenInvalidInterceptor;
    }

    static HttpUtil getInstance() {
        return instance;
    }

    static Call enqueue(Request request, Callback callback) {
        Call call = CLIENT.newCall(request);
        synchronized (CALLS) {
            CALLS.add(call);
        }
        call.enqueue(callback);
        return call;
    }

    /** The call's reply was handed on (or dropped because it was cancelled). */
    static void finished(Call call) {
        synchronized (CALLS) {
            CALLS.remove(call);
        }
    }

    /**
     * Cancels every call made with this tag (HttpBuilder.tag) whose callback has not run yet;
     * such a call gets no callback.
     */
    public static void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (CALLS) {
            for (Call call : CALLS) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public static class SingletonBuilder {
        private final String baseUrl;
        private ParamsInterceptor paramsInterceptor;
        private HeadersInterceptor headersInterceptor;
        private TokenInvalidInterceptor tokenInvalidInterceptor;

        /** baseUrl: every request path is resolved against it, e.g. "http://api.example/". */
        public SingletonBuilder(Context context, String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public SingletonBuilder paramsInterceptor(ParamsInterceptor paramsInterceptor) {
            this.paramsInterceptor = paramsInterceptor;
            return this;
        }

        public SingletonBuilder headersInterceptor(HeadersInterceptor headersInterceptor) {
            this.headersInterceptor = headersInterceptor;
            return this;
        }

        /** Called for every reply with status 401, before the request's own Error. */
        public SingletonBuilder tokenInvalidInterceptor(TokenInvalidInterceptor tokenInvalidInterceptor) {
            this.tokenInvalidInterceptor = tokenInvalidInterceptor;
            return this;
        }

        /** Makes these the settings of every later request (replacing an earlier build). */
        public HttpUtil build() {
            instance = new HttpUtil(this);
            return instance;
        }
    }
}
