package com.prinetor.textile.dgnewrelease.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Price text of the app: at most two decimals, no trailing zeros and no grouping, so 12 gives
 * "12", 12.5 gives "12.5" and 12.345 gives "12.35".
 */
public final class FormatMoneyUtils {

    private FormatMoneyUtils() {
    }

    public static String format(double price) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(price);
    }
}
