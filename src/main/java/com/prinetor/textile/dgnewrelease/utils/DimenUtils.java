package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;

/**
 * Converts dp to pixels with the screen's density, and reads the screen width.
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
