package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinetor.textile.common.base.BaseApplication;

/**
 * Values kept in the app's SharedPreferences files, named by the caller; no Context needed.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs(String fileName) {
        return BaseApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(String fileName, String key, String value) {
        prefs(fileName).edit().putString(key, value).apply();
    }

    public static String getString(String fileName, String key, String defValue) {
        return prefs(fileName).getString(key, defValue);
    }

    public static void putLong(String fileName, String key, long value) {
        prefs(fileName).edit().putLong(key, value).apply();
    }

    public static long getLong(String fileName, String key, long defValue) {
        return prefs(fileName).getLong(key, defValue);
    }
}
