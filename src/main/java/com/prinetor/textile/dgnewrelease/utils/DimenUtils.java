package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen size; jpush.ScreenUtil and widget.scan.util.DimensionUtil
 * use it too.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return dp2px(context.getResources().getDisplayMetrics(), dp);
    }

    /** With no Context: the system display metrics. */
    public static int dp2px(float dp) {
        return dp2px(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int dp2px(DisplayMetrics metrics, float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }
}
