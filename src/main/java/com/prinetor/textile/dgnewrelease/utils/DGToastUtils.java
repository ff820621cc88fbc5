/*
 * Shows toasts through one shared static Toast built on the application context, so a new message
 * replaces the current one instead of queuing behind it.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;
import android.widget.Toast;

public class DGToastUtils {

    private static Toast mToast;


    public static void showLong(Context context, String text) {
        DGToastUtils.show(context, text, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, String text) {
        DGToastUtils.show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void onDestroy() {
        if (mToast != null) {
            // Hides the visible toast but keeps the instance, so later calls reuse it.
            mToast.cancel();
        }
    }
}
