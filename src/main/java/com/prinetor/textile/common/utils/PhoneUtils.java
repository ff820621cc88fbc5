package com.prinetor.textile.common.utils;

/**
 * Mobile-number check of the old forms; the rule is dgnewrelease StringUtils.isMobile.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static boolean is(String phone) {
        return com.prinetor.textile.dgnewrelease.utils.StringUtils.isMobile(phone);
    }
}
