/*
 * Passes dp through to DimenUtils.dp2px unchanged and returns its pixel value.
 */
package com.prinetor.textile.dgnewrelease.widget.scan.util;

import com.prinetor.textile.dgnewrelease.utils.DimenUtils;

public final class DimensionUtil {

    private DimensionUtil() {
    }

    public static int dpToPx(int dp) {
        return DimenUtils.dp2px(dp);
    }
}
