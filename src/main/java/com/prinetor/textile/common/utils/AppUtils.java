/*
 * Static helpers that pass version code and name lookups to SystemUtils, so old and new screens
 * read the version the same way.
 */
package com.prinetor.textile.common.utils;

import android.content.Context;

import com.prinetor.textile.dgnewrelease.utils.SystemUtils;

/**
 * App version of the old screens; read through SystemUtils.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static int getAppVersionCode(Context context) {
        return SystemUtils.getVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return SystemUtils.getVersionName(context);
    }
}
