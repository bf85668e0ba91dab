package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's AbsCallback; own code written from this app's callers.
 * convertSuccess runs on okhttp's thread; every other method runs on the main looper.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** Transport, HTTP status (not 2xx) and conversion failures; e is never null. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Runs last, after onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }
}
