/*
 * Single gateway to OkGo for the app's HTTP calls. init(Application) must run before the first
 * getInstance, because the constructor initialises OkGo with that stored context and sets global
 * timeouts, cookies, retry and cache policy. The form-param get and post methods add the session
 * token and interFaceType=0 to the caller's params. The JSON post first registers a User-Agent
 * header, and an Authorization header when logged in, as OkGo common headers. Common headers are
 * global to OkGo, so they carry over to later requests.
 */
package com.prinetor.textile.common.http;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.prinetor.textile.TApplication;
import com.prinetor.textile.common.utils.L;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.utils.SystemUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.logging.Level;

public class HttpManager {
    private static HttpManager instance;
    private static Application context;

    /**
     * Must be called before getInstance. Otherwise context is null, and the exception that follows
     * in the constructor is only logged, leaving OkGo unconfigured.
     */
    public static void init(Application context) {
        HttpManager.context = context;
    }

    public static synchronized HttpManager getInstance() {
        if (null == instance) {
            instance = new HttpManager();
        }
        return instance;
    }

    private HttpManager() {
        try {
            OkGo.init(context);
            initOkGo();
        } catch (Exception e) {
            L.e("DGHttpManager", e.getMessage());
        }
    }

    private void initOkGo() {
        OkGo okGo = OkGo.getInstance();
        // Request logging is enabled only when the app is built debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            okGo.debug("OkGo", Level.INFO, true);
        }
        // Timeouts are in milliseconds: 10 s to connect, 30 s to read and to write. Failed
        // requests are not retried and nothing is cached.
        okGo.setCookieStore(new PersistentCookieStore())
                .setConnectTimeout(10000)
                .setReadTimeOut(30000)
                .setWriteTimeOut(30000)
                .setRetryCount(0)
                .setCacheMode(CacheMode.NO_CACHE);
    }

    public void addCommonHeaders(HttpHeaders commonHeaders) {
        OkGo.getInstance().addCommonHeaders(commonHeaders);
    }

    public void addCommonParams(HttpParams commonParams) {
        OkGo.getInstance().addCommonParams(commonParams);
    }

    public <T> void get(String url, Object tag, HttpParams params, AbsCallback<T> callback) {
        // Writes into the caller's HttpParams. The token is added only when a user is logged in,
        // but interFaceType is always set.
        if (AccountUtils.isLogin()) {
            params.put("token", AccountUtils.getAccountFromLocal().token);
        }
        params.put("interFaceType", 0);
        OkGo.get(url)
                .tag(tag)
                .params(params)
                .execute(callback);
    }

    public <T> void post(String url, Object tag, HttpParams params, AbsCallback<T> callback) {
        if (AccountUtils.isLogin()) {
            // 新的请求使用新的token
            params.put("token", AccountUtils.getAccountFromLocal().token);
        }
        params.put("interFaceType", 0);
        OkGo.post(url)
                .tag(tag)
                .params(params)
                .execute(callback);
    }

    /**
     * Same as the form post except that it sends the account's oldToken instead of token.
     */
    public <T> void postOld (String url, Object tag, HttpParams params, AbsCallback<T> callback) {
        if (AccountUtils.isLogin()) {
            // 仍然使用老的token
            params.put("token", AccountUtils.getAccountFromLocal().oldToken);
        }
        params.put("interFaceType", 0);
        OkGo.post(url)
                .tag(tag)
                .params(params)
                .execute(callback);
    }

    public <T> void post(String url, Object tag, String json, AbsCallback<T> callback) {
        // Re-registers the common headers on every JSON post, and these then apply to all later
        // requests as well.
        init();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");

        OkGo.post(url)
                .tag(tag)
                .headers(headers)
                .upJson(json)
                .execute(callback);
    }

    /**
     * Adds no token or interFaceType; the caller's params and headers are sent as given.
     */
    public <T> void post(String url, Object tag, HttpParams params, HttpHeaders headers, AbsCallback<T> callback) {
        OkGo.post(url)
                .tag(tag)
                .headers(headers)
                .params(params)
                .execute(callback);
    }

    private static void init() {
        // Produces a string shaped like
        // (Android/<release>)(V<versionName>/<versionCode>)(<IMEI>)(<IMSI>)(<MAC>)(<machine
        // name>).
        String userAgent = String.format("(%s/%s)(V%s/%s)(%s)(%s)(%s)(%s)", "Android", Build.VERSION.RELEASE, SystemUtils.getVersionName(TApplication.getInstance().getApplicationContext()), SystemUtils.getVersionCode(TApplication.getInstance().getApplicationContext()), SystemUtils.getIMEI(TApplication.getInstance().getApplicationContext()), SystemUtils.getIMSI(TApplication.getInstance().getApplicationContext()), SystemUtils.getMacAddress(TApplication.getInstance().getApplicationContext()), SystemUtils.getMachineName()
        );

        HttpHeaders headers = new HttpHeaders("User-Agent", userAgent);

        if (AccountUtils.isLogin()) {
            // The header value is "TOKEN " followed by the current token, added only for a
            // logged-in account.
            HttpHeaders authHeaders = new HttpHeaders("Authorization", "TOKEN " + AccountUtils.getAccountFromLocal().token);
            OkGo.getInstance().addCommonHeaders(authHeaders);
        }
        OkGo.getInstance().addCommonHeaders(headers);
    }


}
