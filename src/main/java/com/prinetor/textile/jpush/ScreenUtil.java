package com.prinetor.textile.jpush;

import com.prinetor.textile.dgnewrelease.utils.DimenUtils;

/**
 * dp to pixels with no Context; the conversion is DimenUtils'.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dip2px(int dp) {
        return DimenUtils.dp2px(dp);
    }
}
