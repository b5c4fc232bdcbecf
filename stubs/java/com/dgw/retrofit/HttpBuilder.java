package com.dgw.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dgw.retrofit.interfaces.ResultCallBack;
import com.dgw.retrofit.utils.NetLoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for com.dgw.retrofit's HttpBuilder (not served by the registry): one request to the
 * backend, sent with OkHttp, its reply envelope {"status":…,"message":…,"data":…} parsed with
 * Gson, the result handed to the callback on the main thread.
 * <p>
 * Request codes: 0 read = GET with the parameters as query string; 1 create = POST form;
 * 2 update = PUT form; 3 delete = DELETE with query string; 4 upload = POST multipart with the
 * parameters and the {@link #file(File)} as part "file". The path is resolved against the base
 * URL with or without its leading "/". Every request gets the parameters and headers of
 * HttpUtil's interceptors (null values are left out).
 */
public class HttpBuilder {
    private static final Gson GSON = new Gson();

    private final Context context;
    private final String path;
    private Map<?, ?> params;
    private boolean showDialog;
    private Object tag;
    private ResultCallBack callback;
    private File file;

    public HttpBuilder(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public HttpBuilder params(Map<?, ?> params) {
        this.params = params;
        return this;
    }

    /** Shows NetLoadingDialog while the request runs (when the context is an Activity). */
    public HttpBuilder isShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /** The tag HttpUtil.cancel(tag) cancels this request by. */
    public HttpBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpBuilder callback(ResultCallBack callback) {
        this.callback = callback;
        return this;
    }

    /** The file of an upload (code 4). */
    public HttpBuilder file(File file) {
        this.file = file;
        return this;
    }

    /** Sends the request; the reply's data is parsed into the data type of beanClass. */
    public void request(int code, final Class<? extends BaseBean> beanClass) {
        HttpUtil http = HttpUtil.getInstance();
        Map<String, String> fields = fields(http);
        HttpUrl url = http.baseUrl.resolve(path.replaceFirst("^/+", ""));
        Request.Builder builder = new Request.Builder().tag(tag);
        switch (code) {
            case 1:
                builder.url(url).post(form(fields));
                break;
            case 2:
                builder.url(url).put(form(fields));
                break;
            case 3:
                builder.url(query(url, fields)).delete();
                break;
            case 4:
                builder.url(url).post(multipart(fields));
                break;
            default:
                builder.url(query(url, fields)).get();
        }
        if (http.headersInterceptor != null) {
            Map<?, ?> headers = http.headersInterceptor.checkHeaders(new HashMap<String, String>());
            for (Map.Entry<?, ?> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey().toString(), header.getValue().toString());
                }
            }
        }

        final Dialog dialog = showDialog && context instanceof Activity && !((Activity) context).isFinishing()
                ? NetLoadingDialog.getInstance().loading(context, null, true) : null;
        HttpUtil.enqueue(builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, dialog, null, 0, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String raw;
                try {
                    raw = response.body().string();
                } catch (IOException e) {
                    deliver(call, dialog, null, 0, e.getMessage(), null);
                    return;
                } finally {
                    response.close();
                }
                int status;
                String message;
                BaseBean bean = null;
                try {
                    JsonObject envelope = JsonParser.parseString(raw).getAsJsonObject();
                    status = envelope.get("status").getAsInt();
                    JsonElement messageJson = envelope.get("message");
                    message = messageJson == null || messageJson.isJsonNull() ? null : messageJson.getAsString();
                    if (status == 200) {
                        bean = GSON.fromJson("{}", beanClass);
                        bean.setStatus(status);
                        bean.setMessage(message);
                        bean.setData(GSON.fromJson(envelope.get("data"), TypeToken.get(dataType(beanClass))));
                    }
                } catch (RuntimeException e) {
                    // not an envelope, or data not of the bean's type
                    status = response.isSuccessful() ? -1 : response.code();
                    message = response.isSuccessful() ? "数据解析失败" : response.message();
                }
                deliver(call, dialog, bean, status, message, raw);
            }
        });
    }

    /**
     * Hands the result to the callback on the main thread, unless the call was cancelled; a 401
     * goes to HttpUtil's tokenInvalidInterceptor first.
     */
    private void deliver(final Call call, final Dialog dialog, final BaseBean bean, final int code,
                         final String message, final String raw) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HttpUtil.finished(call);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (call.isCanceled()) {
                    return;
                }
                if (code == 401 && HttpUtil.getInstance().tokenInvalidInterceptor != null) {
                    HttpUtil.getInstance().tokenInvalidInterceptor.tokenInvalid(context, message);
                }
                if (callback == null) {
                    return;
                }
                if (bean != null) {
                    callback.Success(path, bean);
                } else {
                    callback.Error(code, message, raw);
                }
            }
        });
    }

    /** The caller's parameters after the params interceptor, as strings, null values left out. */
    private Map<String, String> fields(HttpUtil http) {
        Map<Object, Object> copy = new LinkedHashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        Map<?, ?> checked = http.paramsInterceptor != null ? http.paramsInterceptor.checkParams(copy) : copy;
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : checked.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                fields.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return fields;
    }

    private static HttpUrl query(HttpUrl url, Map<String, String> fields) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.addQueryParameter(field.getKey(), field.getValue());
        }
        return builder.build();
    }

    private static RequestBody form(Map<String, String> fields) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.add(field.getKey(), field.getValue());
        }
        return builder.build();
    }

    private RequestBody multipart(Map<String, String> fields) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), field.getValue());
        }
        if (file != null) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        }
        return builder.build();
    }

    /**
     * The data type the bean class declares: X of the nearest {@code extends BaseBean<X>} above
     * it (a class, List&lt;Y&gt;, String…); Object for a raw BaseBean.
     */
    private static Type dataType(Class<?> beanClass) {
        for (Class<?> c = beanClass; c != null && c != BaseBean.class; c = c.getSuperclass()) {
            Type superclass = c.getGenericSuperclass();
            if (superclass instanceof ParameterizedType
                    && ((ParameterizedType) superclass).getRawType() == BaseBean.class) {
                return ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
