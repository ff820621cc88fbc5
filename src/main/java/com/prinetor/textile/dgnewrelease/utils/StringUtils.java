package com.prinetor.textile.dgnewrelease.utils;

import java.util.regex.Pattern;

/**
 * The one mobile-number check; common.utils.PhoneUtils.is uses it too.
 */
public final class StringUtils {

    /** A mainland mobile number: 11 digits, 1 then 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private StringUtils() {
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
