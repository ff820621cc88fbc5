/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a GET request; its params go
 * into the query string.
 */
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(AbsCallback<?> callback, Handler main) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String key : params.urlParamsMap.keySet()) {
            for (String value : params.urlParamsMap.get(key)) {
                urlBuilder.addQueryParameter(key, value);
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
