/*
 * Changes the tab strip of a TabLayout in place. Every tab gets zero padding, an equal share of
 * the width and the given side margins, converted from dp with the system display metrics.
 */
package com.prinetor.textile.common.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows the indicator of a TabLayout by giving every tab a left and right margin (in dp).
 */
public final class TablayoutUtils {

    private TablayoutUtils() {
    }

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The strip is taken to be the TabLayout's first child. If there is no child, or that
        // child is not a ViewGroup, the method returns without changing anything.
        if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = dip(leftDip);
        int right = dip(rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip's width evenly among the tabs. These new
            // params replace whatever the tab had before, and the margins are then cut out of each
            // tab's share.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private static int dip(int dp) {
        // Example: 10 dp at density 3.0 gives 30 px. The int cast drops any fraction, so 1 dp at
        // density 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
