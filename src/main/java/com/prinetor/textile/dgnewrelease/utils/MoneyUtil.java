package com.prinetor.textile.dgnewrelease.utils;

/**
 * Price text for the mall lists; the same format as FormatMoneyUtils.
 */
public final class MoneyUtil {

    private MoneyUtil() {
    }

    public static String getMoney(int price) {
        return FormatMoneyUtils.format(price);
    }
}
