package com.velritix.yplus.net.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.orhanobut.logger.Logger;
import com.velritix.yplus.R;
import com.velritix.yplus.net.model.LzyResponse;
import com.velritix.yplus.net.model.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the response body into the type argument of the (anonymous) subclass, for example
 * LzyResponse<ListDataResonse<Club>>. Every parsed response goes to onSuccess whatever its code;
 * only transport, HTTP and parse failures reach onError. Built with an Activity, a progress dialog
 * shows while the request runs.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {

    private ProgressDialog dialog;
    private Activity activity;

    public DialogCallback() {
    }

    public DialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (activity != null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(activity.getString(R.string.footer_hint_loading));
            dialog.show();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T convertSuccess(Response response) throws Exception {
        String body = response.body().string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result;
        // LzyResponse<Void> carries no data: read code and message only.
        if (type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == LzyResponse.class
                && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class) {
            SimpleResponse simple = JSON.parseObject(body, SimpleResponse.class);
            result = simple == null ? null : (T) simple.toLzyResponse();
        } else {
            result = JSON.parseObject(body, type);
        }
        if (result == null) {
            throw new IllegalStateException("empty response body");
        }
        return result;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Logger.e(e, "request failed");
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
