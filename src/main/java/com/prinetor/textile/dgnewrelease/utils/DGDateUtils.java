package com.prinetor.textile.dgnewrelease.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The one date formatter of the app; the old DateUtils and FormatUtils use it too.
 */
public final class DGDateUtils {

    /**
     * Times under this are epoch seconds (int fields of the server), others epoch milliseconds.
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    private DGDateUtils() {
    }

    /**
     * Formats a time with a SimpleDateFormat pattern in the default time zone, e.g.
     * ("yyyy-MM-dd", 1454312785000L) gives "2016-02-01" in China. A value under 10^11 is taken
     * as seconds, so 1454312785 gives the same day.
     */
    public static String formatDate(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    public static String formatDate(String pattern, Date date) {
        return formatDate(pattern, date.getTime());
    }

    public static long toMillis(long time) {
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }
}
