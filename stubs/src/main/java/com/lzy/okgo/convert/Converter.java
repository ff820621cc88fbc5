/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: turns a response into the
 * callback's type. It runs on OkHttp's worker thread.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertSuccess(Response response) throws Exception;
}
