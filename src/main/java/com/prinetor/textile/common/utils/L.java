package com.prinetor.textile.common.utils;

/**
 * Short name for Logger.
 */
public class L {

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
