/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the callback of a request.
 * BaseRequest.execute calls, on the main thread: onBefore, then onSuccess or onError, then onAfter;
 * convertSuccess runs on OkHttp's worker thread in between. upProgress and downloadProgress are
 * also delivered on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> implements Converter<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
