/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a request being built. It starts
 * with OkGo's common headers and params; execute sends it through OkGo's OkHttpClient and calls
 * the callback in OkGo's order: onBefore, convertSuccess (on OkHttp's worker thread), onSuccess
 * or onError, onAfter, all but convertSuccess on the main thread. A failed connection is tried
 * again up to OkGo's retry count; HTTP 404 and 5xx end in onError.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected Object tag;
    protected final int retryCount;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        params.put(okGo.getCommonParams());
        headers.put(okGo.getCommonHeaders());
        retryCount = okGo.getRetryCount();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    /** The OkHttp request: method, url, body and this request's headers. */
    protected abstract Request.Builder generateRequest(AbsCallback<?> callback, Handler main);

    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
                Call call;
                try {
                    Request.Builder builder = generateRequest(callback, main).tag(tag);
                    for (String name : headers.headersMap.keySet()) {
                        builder.header(name, headers.headersMap.get(name));
                    }
                    call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
                } catch (RuntimeException e) {
                    fail(main, callback, null, null, e);
                    return;
                }
                enqueue(call, callback, main, 0);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            main.post(start);
        }
    }

    private <T> void enqueue(Call call, final AbsCallback<T> callback, final Handler main, final int attempt) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any failure of a call that was not canceled is retried in this stub, while OkGo
                // 2.x retries only a SocketTimeoutException.
                if (!call.isCanceled() && attempt < retryCount) {
                    enqueue(call.clone(), callback, main, attempt + 1);
                } else {
                    fail(main, callback, call, null, e);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.code() == 404 || response.code() >= 500) {
                    response.close();
                    fail(main, callback, call, response, new IllegalStateException("服务器数据异常!"));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    fail(main, callback, call, response, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    private static <T> void fail(Handler main, final AbsCallback<T> callback, final Call call,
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
