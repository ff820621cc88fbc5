/*
 * Stand-in for the Weibo SDK (outside share service). The Weibo app is never installed here: shareMessage opens nothing, registerApp answers
 * false, and a result handed to doResultIntent reads as cancelled.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;
    private int progressColor;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return false;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        callback.onWbShareCancel();
    }
}
