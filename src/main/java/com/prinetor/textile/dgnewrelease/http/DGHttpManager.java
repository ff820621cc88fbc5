/*
 * Configures OkGo once and forwards GET, POST and upload requests to it, each tagged so callers
 * can cancel by tag. getInstance lazily builds the singleton, whose constructor initializes OkGo
 * with the application and sets timeouts, cookies, retry and cache policy. Every getInstance call
 * then runs init, which adds the Authorization and User-Agent common headers built from the
 * current login state and device details. Results of all requests arrive asynchronously through
 * the AbsCallback each method receives.
 */
package com.prinetor.textile.dgnewrelease.http;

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

import java.io.File;
import java.util.List;
import java.util.logging.Level;

public class DGHttpManager {

    /**
     * synchronized guards the lazy creation, and init sits outside the null check, so every call
     * adds the headers again.
     */
    public static synchronized DGHttpManager getInstance() {
        if (instance == null) {
            instance = new DGHttpManager();
        }
        init();
        return instance;
    }

    /**
     * Example: Android release 12 with versionName 2.1 and versionCode 21 yields
     * (Android/12)(V2.1/21) followed by the IMEI, IMSI, MAC address and machine name groups from
     * SystemUtils, filling the eight placeholders in order.
     */
    private static void init() {
        HttpHeaders userAgentHeaders = new HttpHeaders("User-Agent", String.format("(%s/%s)(V%s/%s)(%s)(%s)(%s)(%s)", "Android", Build.VERSION.RELEASE, SystemUtils.getVersionName(TApplication.getInstance().getApplicationContext()), SystemUtils.getVersionCode(TApplication.getInstance().getApplicationContext()), SystemUtils.getIMEI(TApplication.getInstance().getApplicationContext()), SystemUtils.getIMSI(TApplication.getInstance().getApplicationContext()), SystemUtils.getMacAddress(TApplication.getInstance().getApplicationContext()), SystemUtils.getMachineName()));
        // Logged in sends TOKEN followed by the stored token; otherwise Authorization is a single
        // space.
        if (AccountUtils.isLogin()) {
            addCommonHeaders(new HttpHeaders("Authorization", "TOKEN " + AccountUtils.getAccountFromLocal().token));
        } else {
            addCommonHeaders(new HttpHeaders("Authorization", " "));
        }
        // Added after Authorization; both go to OkGo's common headers attached to every request.
        addCommonHeaders(userAgentHeaders);
    }

    public static void addCommonHeaders(HttpHeaders headers) {
        OkGo.getInstance().addCommonHeaders(headers);
    }

    public static void addCommonParams(HttpParams params) {
        OkGo.getInstance().addCommonParams(params);
    }

    /**
     * Read and written only inside the synchronized getInstance.
     */
    private static DGHttpManager instance;


    /**
     * OkGo.init must come before initOkGo, which reads OkGo.getInstance; any exception is logged
     * by message and swallowed, so getInstance still returns an instance even when setup failed.
     */
    private DGHttpManager() {
        try {
            OkGo.init(TApplication.getInstant());
            initOkGo();
        }catch (Exception e){
            L.e("DGHttpManager",e.getMessage());
        }

    }

    private void initOkGo() {
        OkGo okGo = OkGo.getInstance();
        // Verbose OkGo logging at INFO is switched on only when the app is built debuggable.
        if ((TApplication.getInstance().getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            okGo.debug("OkGo", Level.INFO, true);
        }
        // Connect times out after 10 s, read and write after 30 s; no retries and no response
        // cache, while cookies go to a persistent store.
        okGo.setCookieStore(new PersistentCookieStore())
                .setConnectTimeout(10000L)
                .setReadTimeOut(30000L)
                .setWriteTimeOut(30000L)
                .setRetryCount(0)                             //重试次数
                .setCacheMode(CacheMode.NO_CACHE);
    }

    //GET异步请求资源
    public <T> void get(String url, Object tag, HttpParams params, AbsCallback<T> callback) {
        // params are sent with the GET request; callback receives the result asynchronously.
        OkGo.<T>get(url)              // 请求方式和请求url
                .tag(tag)                       //请求的 tag, 主要用于取消对应的请求
                .params(params)
                .execute(callback);
    }

    /**
     * Sends json as the raw body with an explicit application/json Content-Type, unlike the
     * HttpParams overload, which sends form fields.
     */
    public <T> void post(String url, Object tag, String json, AbsCallback<T> callback) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");
        OkGo.<T>post(url)
                .tag(tag)
                .headers(headers)
                .upJson(json)
                .execute(callback);
    }

    //POST异步请求
    public <T> void post(String url, Object tag, HttpParams params, AbsCallback<T> callback) {
        // Form-encoded POST of params; the tag allows cancelling this request later.
        OkGo.<T>post(url)
                .tag(tag)
                .params(params)
                .execute(callback);
    }

    //批量文件异步上传
    public <T> void upload(String url, Object tag, List<File> files, AbsCallback<T> callback) {
        // Every file in the list goes under the same form field name, files.
        OkGo.<T>post(url)
                .tag(tag)
                .addFileParams("files", files)
                .execute(callback);
    }

    //单个文件异步上传
    public <T> void upload(String url, Object tag, File file, AbsCallback<T> callback) {
        // A single file uses the same files field as the list overload, so the server sees one
        // field name for both.
        OkGo.<T>post(url)
                .tag(tag)
                .params("files", file)
                .execute(callback);
    }

}
