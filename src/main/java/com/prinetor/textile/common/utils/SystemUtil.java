package com.prinetor.textile.common.utils;

import com.prinetor.textile.dgnewrelease.utils.SystemUtils;

/**
 * Phone model sent with the old register and password forms; read through SystemUtils.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    public static String getSystemModel() {
        return SystemUtils.getMachineName();
    }
}
