/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: where OkGo keeps the cookies
 * that responses set and later requests send.
 */
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);
}
