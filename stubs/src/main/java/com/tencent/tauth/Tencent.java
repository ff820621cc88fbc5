/*
 * Stand-in for the QQ connect SDK (outside share service). The QQ app is never installed here: each share answers onError, on the main thread, with
 * a "QQ is not installed" UiError; no activity result ever arrives.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private static final int ERROR_NOT_INSTALLED = -6;

    private final String appId;

    /** The params of the last share handed in (what QQ would have been given). */
    public static Bundle lastShareParams;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        notInstalled(listener);
    }

    /** No share ever opens QQ, so no result belongs to it. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void notInstalled(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }
}
