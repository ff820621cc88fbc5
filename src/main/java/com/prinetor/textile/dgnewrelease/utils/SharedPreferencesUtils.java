/*
 * Wraps the platform key-value store so that each call names its preferences file. Every call
 * looks the file up again through the application instance. Writes go through apply(), which
 * updates the in-memory copy at once and saves to disk in the background.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinetor.textile.common.base.BaseApplication;

/**
 * Preferences by file name, in the application's context; common.utils.SPUtil stores through it.
 */
public final class SharedPreferencesUtils {

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences sp(String fileName) {
        // The application instance is used rather than a caller's context, so
        // BaseApplication.getInstance() must already be set before any method here runs.
        return BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(String fileName, String key, String value) {
        sp(fileName).edit().putString(key, value).apply();
    }

    public static String getString(String fileName, String key, String defValue) {
        return sp(fileName).getString(key, defValue);
    }

    public static void putLong(String fileName, String key, long value) {
        sp(fileName).edit().putLong(key, value).apply();
    }

    public static long getLong(String fileName, String key, long defValue) {
        return sp(fileName).getLong(key, defValue);
    }

    public static void remove(String fileName, String key) {
        sp(fileName).edit().remove(key).apply();
    }

    public static void clear(String fileName) {
        sp(fileName).edit().clear().apply();
    }
}
