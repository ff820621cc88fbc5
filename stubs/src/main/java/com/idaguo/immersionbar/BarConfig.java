// Stand-in for the maker's ImmersionBar library (not served): sizes of the system bars.
package com.idaguo.immersionbar;

import android.app.Activity;
import android.content.res.Resources;

public class BarConfig {

    private final int statusBarHeight;

    BarConfig(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
