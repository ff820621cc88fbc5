package com.prinetor.textile.common.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Gives OkGo's callback hooks the app's names: onBefore is start, onSuccess is success, onError is
 * error and onAfter is finish. Nothing here is read from a cache, so the flag passed to success
 * and error is always false.
 */
public abstract class BaseCallback<T> extends AbsCallback<T> {

    @Override
    public abstract T convertSuccess(Response response) throws Exception;

    @Override
    public void onBefore(BaseRequest request) {
        start(request);
    }

    @Override
    public void onSuccess(T t, Call call, Response response) {
        success(t, call, response, false);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        error(call, response, e, false);
    }

    @Override
    public void onAfter(T t, Exception e) {
        finish(t, e);
    }

    public void start(BaseRequest request) {
    }

    public abstract void success(T data, Call call, Response response, boolean isFromCache);

    public void error(Call call, Response response, Exception e, boolean isFromCache) {
    }

    public void finish(T data, Exception e) {
    }
}
