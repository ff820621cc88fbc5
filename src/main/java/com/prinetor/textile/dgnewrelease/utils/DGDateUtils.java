package com.prinetor.textile.dgnewrelease.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
 */
public class DGDateUtils {

    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
