/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the entry point over the real
 * OkHttp 3. It holds the one OkHttpClient with its timeouts, cookie store and debug log, and the
 * common headers and params that every request made afterwards starts with.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.CookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static Application context;
    private static OkGo instance;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private int retryCount;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private volatile String debugTag;
    private volatile Level debugLevel = Level.INFO;
    private volatile boolean logException;

    private OkGo() {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String tag = debugTag;
                Request request = chain.request();
                if (tag == null) {
                    return chain.proceed(request);
                }
                Logger logger = Logger.getLogger(tag);
                long start = System.nanoTime();
                // Only the method, URL, status code and time are logged. OkGo's own logging
                // interceptor also prints headers and bodies.
                logger.log(debugLevel, "--> " + request.method() + " " + request.url());
                try {
                    Response response = chain.proceed(request);
                    logger.log(debugLevel, "<-- " + response.code() + " " + request.url() + " ("
                            + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                    return response;
                } catch (IOException e) {
                    if (logException) {
                        logger.log(debugLevel, "<-- HTTP FAILED: " + request.url(), e);
                    }
                    throw e;
                }
            }
        });
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("OkGo.init(Application) has not been called");
        }
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public OkGo debug(String tag, Level level, boolean isLogException) {
        debugLevel = level;
        logException = isLogException;
        debugTag = tag;
        return this;
    }

    public synchronized OkGo setCookieStore(final CookieStore cookieStore) {
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.saveCookies(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.loadCookies(url);
            }
        });
        client = null;
        return this;
    }

    public synchronized OkGo setConnectTimeout(long milliseconds) {
        builder.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long milliseconds) {
        builder.readTimeout(milliseconds, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long milliseconds) {
        builder.writeTimeout(milliseconds, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public synchronized OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.put(commonHeaders);
        return copy;
    }

    public synchronized OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public synchronized HttpParams getCommonParams() {
        HttpParams copy = new HttpParams();
        copy.put(commonParams);
        return copy;
    }
}
