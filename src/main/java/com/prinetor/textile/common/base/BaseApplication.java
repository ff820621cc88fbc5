package com.prinetor.textile.common.base;

import android.app.Application;

import com.prinetor.textile.common.http.HttpManager;

/**
 * Keeps the running Application for code that has no Context of its own, and hands it to
 * HttpManager before its first use.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpManager.init(this);
    }
}
