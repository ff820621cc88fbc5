/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a POST request with a form,
 * multipart or JSON body (see BaseBodyRequest).
 */
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(AbsCallback<?> callback, Handler main) {
        return new Request.Builder().url(url).post(generateBody(callback, main));
    }
}
