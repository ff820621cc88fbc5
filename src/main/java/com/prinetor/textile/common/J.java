package com.prinetor.textile.common;

import com.prinetor.textile.common.http.GlideManager;
import com.prinetor.textile.common.http.HttpManager;

/**
 * Short way for the old screens to reach the HTTP and image managers.
 */
public class J {

    public static HttpManager http() {
        return HttpManager.getInstance();
    }

    public static GlideManager image() {
        return GlideManager.getInstance();
    }
}
