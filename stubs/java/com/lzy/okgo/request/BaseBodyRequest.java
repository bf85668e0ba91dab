package com.lzy.okgo.request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo 2.x's BaseBodyRequest; own code written from this app's callers.
 * Sends the params url-encoded, or as multipart/form-data when isMultipart(true) or a file is
 * given.
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {
    private boolean multipart;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    public R isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return self();
    }

    /** A multipart file part. */
    public R params(String key, File file) {
        if (key != null && file != null) params.put(key, file);
        return self();
    }

    @Override
    protected Request buildRequest() {
        boolean hasFile = false;
        for (Object v : params.values()) hasFile |= v instanceof File;
        RequestBody body;
        if ((multipart || hasFile) && !params.isEmpty()) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof File) {
                    File f = (File) e.getValue();
                    // Every file part is sent as application/octet-stream in this stub, whereas
                    // OkGo guesses each part's media type from the file name and falls back to
                    // octet-stream only when it cannot.
                    b.addFormDataPart(e.getKey(), f.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), f));
                } else {
                    b.addFormDataPart(e.getKey(), (String) e.getValue());
                }
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) b.add(e.getKey(), (String) e.getValue());
            body = b.build();
        }
        return new Request.Builder().url(url).tag(tag).post(body).build();
    }
}
