package com.prinetor.textile.common.utils;

import com.prinetor.textile.dgnewrelease.utils.DGDateUtils;

import java.math.BigDecimal;

/**
 * Dates and amounts as the old lists show them.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** A time as "yyyy-MM-dd". */
    public static String date(long time) {
        return DGDateUtils.formatDate("yyyy-MM-dd", time);
    }

    /** One decimal, rounded half up: 12.35 gives 12.4, 250 gives 250.0. */
    public static double double1(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
