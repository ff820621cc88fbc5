/*
 * Stand-in for the Umeng analytics SDK's page statistics (an outside analytics service).
 * It records nothing and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
