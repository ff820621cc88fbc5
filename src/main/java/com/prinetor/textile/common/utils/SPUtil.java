/*
 * Keeps small values for the old screens in the preferences file named by FILE_NAME. Only the Long
 * type is kept as a long; every other value is written as its text. put and get go through
 * SharedPreferencesUtils, while remove and clear open the file from the context in private mode.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.utils.SharedPreferencesUtils;

/**
 * Key-value store of the old screens: one preferences file, kept through SharedPreferencesUtils.
 * Values are strings; a Long default or value is kept as a long.
 */
public final class SPUtil {

    public static final String FILE_NAME = "share_data";

    private SPUtil() {
    }

    public static void put(Context context, String key, Object value) {
        if (value instanceof Long) {
            SharedPreferencesUtils.putLong(FILE_NAME, key, (Long) value);
        } else {
            // Any value other than a Long is written as its String.valueOf text, so an Integer 5
            // or a Boolean true comes back from get as "5" or "true". A null value is passed on as
            // null.
            SharedPreferencesUtils.putString(FILE_NAME, key, value == null ? null : String.valueOf(value));
        }
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // The type of the default picks the reading: a Long default reads a long, and anything
        // else reads a string. So a value put as a Long must be read back with a Long default.
        if (defaultValue instanceof Long) {
            return SharedPreferencesUtils.getLong(FILE_NAME, key, (Long) defaultValue);
        }
        return SharedPreferencesUtils.getString(FILE_NAME, key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferencesUtils.putString(FILE_NAME, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return SharedPreferencesUtils.getString(FILE_NAME, key, defaultValue);
    }

    public static void remove(Context context, String key) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // it does not block the caller.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
