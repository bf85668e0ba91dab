package com.lzy.okgo.request;

/**
 * Stand-in for OkGo 2.x's PostRequest; own code written from this app's callers.
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
