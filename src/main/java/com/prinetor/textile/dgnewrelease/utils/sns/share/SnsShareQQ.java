/*
 * Shares to QQ or Qzone through the Tencent SDK, and serves as the IUiListener for the results
 * itself. share stores the callback, creates a Tencent instance, fills a Bundle from
 * QQShareEntity, and calls shareToQzone or shareToQQ. Results arrive only when the host forwards
 * onActivityResult. Each listener method reports to the stored callback and then clears it, so a
 * second event after one outcome reaches no one.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class SnsShareQQ implements IUiListener {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "";

    private Tencent tencent;
    private static SnsShareQQ instance;

    private ShareCallBack shareCallBack;

    private SnsShareQQ(Context context) {
        init(context);
    }

    /**
     * Only the first context builds the instance; later arguments are ignored.
     */
    public static SnsShareQQ getInstance(Context context){
        if(instance==null){
            instance = new SnsShareQQ(context);
        }
        return instance;
    }

    private void init(Context context){
        tencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if (tencent != null ) {
            // The static onActivityResultData parses the result and calls this listener's
            // onComplete, onError or onCancel.
            Tencent.onActivityResultData(requestCode,resultCode,data,this);
        }
    }

    public void share(Context context, QQShareEntity shareEntity, ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
        // Recreated on every share from the current context's application context, replacing the
        // one made in init.
        tencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        final Bundle bundle = new Bundle();
        // QQ 与 QZone 使用相同的分享参数
        bundle.putString("targetUrl", shareEntity.targetUrl);
        bundle.putString("title", shareEntity.title);
        bundle.putString("imageUrl", shareEntity.imageUrl);
        bundle.putString("summary", shareEntity.summary);
        bundle.putString("appName", shareEntity.appname);
        if (shareEntity.isQzone) {
            // The context must be an Activity; any other Context throws ClassCastException here.
            tencent.shareToQzone((Activity) context, bundle, this);
        } else {
            tencent.shareToQQ((Activity) context, bundle, this);
        }
    }

    @Override
    public void onComplete(Object o) {
        Log.e("share","qqShareOnComplete");
        if(shareCallBack!=null)
        shareCallBack.success();
        // Cleared after reporting so that a late or repeated SDK event cannot reach a previous
        // caller.
        shareCallBack = null;
    }

    @Override
    public void onError(UiError uiError) {
        Log.e("share","qqShareOnError");
        if(shareCallBack!=null)
        shareCallBack.failure();
        shareCallBack = null;
    }

    @Override
    public void onCancel() {
        Log.e("share","qqShareOnCancel");
        if(shareCallBack!=null)
        shareCallBack.cancel();
        shareCallBack = null;
    }

}
