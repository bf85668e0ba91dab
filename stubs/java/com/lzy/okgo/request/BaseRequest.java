package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's BaseRequest; own code written from this app's callers.
 * Params with a null key or value are skipped. The call is enqueued on okhttp; the callbacks
 * are handed to the main looper.
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    /** Values are String, or java.io.File for multipart parts. */
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) params(e.getKey(), e.getValue());
        }
        return self();
    }

    /** Builds the okhttp request from the url and params. */
    protected abstract Request buildRequest();

    /**
     * Requests use the bare shared client from OkGo.getOkHttpClient, with no common headers or
     * params and no cache mode; OkGo adds those from its global settings and the request's own
     * options.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(this);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(BaseRequest.this);
                }
            });
        }
        final Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            postError(main, callback, null, null, e);
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    postError(main, callback, call, response,
                            new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    postError(main, callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    private static <T> void postError(Handler main, final AbsCallback<T> callback, final Call call,
                                      final Response response, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
