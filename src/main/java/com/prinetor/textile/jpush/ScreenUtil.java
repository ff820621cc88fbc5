package com.prinetor.textile.jpush;

import com.prinetor.textile.TApplication;
import com.prinetor.textile.dgnewrelease.utils.DimenUtils;

/**
 * dp to pixels without a Context of the caller's; the conversion is DimenUtils'.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int dip2px(int dp) {
        return DimenUtils.dp2px(TApplication.getInstance(), dp);
    }
}
