/*
 * Shares to Weibo through the Weibo SDK. A single lazily created instance installs the SDK and
 * registers a WbShareHandler using the Activity given on the first call. share stores the callback
 * and first downloads a remote http(s) image to a local file when needed. It then builds and sends
 * a WeiboMultiMessage. The Weibo client's result must be passed back through onNewIntent or
 * onActivityResult, which route it to the WbShareCallback methods, and these forward it to the
 * stored ShareCallBack.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class SnsShareMicroBlog implements WbShareCallback{

    private static SnsShareMicroBlog instance;
    protected WbShareHandler wbShareHandler;

    /**
     * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数。
     * 批注：在注册微博开放平台帐号，申请微博应用时，勾选微博应用的权限值，必须与此时设置的值完全一致，否则会存在部分API被唤起失败的问题。
     */
    protected static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,"
            + "invitation_write";

    /**
     * Overwritten by every share call and never cleared, so results go to the most recent caller.
     */
    private ShareCallBack shareCallBack;
    private static final String REDIRECTURL = "https://api.weibo.com/oauth2/default.html";
    private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";


    private SnsShareMicroBlog(Activity activity) {
        init(activity);
    }

    /**
     * Only the first call's Activity is used; later calls return the same instance and ignore
     * their argument.
     */
    public static SnsShareMicroBlog getInstance(Activity activity){
        if(instance==null){
            instance = new SnsShareMicroBlog(activity);
        }
        return instance;
    }

    /**
     * 微博客户端
     */
    protected void init(Activity activity){
        // Installs the SDK with the app key, redirect URL and SCOPE; per the note above, SCOPE
        // must match the permissions chosen when the app was registered.
        WbSdk.install(activity, new AuthInfo(activity, SINA_APP_KEY,REDIRECTURL, SCOPE));

        /**
         * 创建微博分享接口实例
         */
        wbShareHandler = new WbShareHandler(activity);
        // The handler is registered before any share; the progress colour is opaque ARGB
        // 0xff33b5e5.
        wbShareHandler.registerApp();
        wbShareHandler.setProgressColor(0xff33b5e5);
    }


    // 若使用微博客户端分享，需要在onNewIntent中，添加如下代码
    protected void onNewIntent(Intent intent){
        // doResultIntent reads the Weibo result from the intent and calls this object's onWbShare
        // methods.
        wbShareHandler.doResultIntent(intent, this);
    }

    // 若应用调用微博客户端分享功能，需要在onActivityResult中，添加如下代码
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        wbShareHandler.doResultIntent(data, this);
    }

    protected void share(Activity activity,final MicroBlogShareEntity shareEntity, ShareCallBack shareCallBack){
        this.shareCallBack = shareCallBack;
        if("".equals(shareEntity.image) || shareEntity.image==null || "null".equals(shareEntity.image) || (!shareEntity.image.startsWith("http://")&& !shareEntity.image.startsWith("https://"))){
            shareToMicroBlog(shareEntity);
        }else{
            ImageUtils.downloadNetImage(activity, shareEntity.image, new ImageUtils.DownloadImageCallBack(){
                @Override
                public void onSuccess(String path) {
                    // 使用下载到本地的图片路径
                    shareEntity.image = path;
                    // The caller's entity now holds the local path, so sharing it again skips the
                    // download; the share itself runs inside the download task.
                    shareToMicroBlog(shareEntity);
                }

                @Override
                public void onFailure() {
                    // Uses the share call's own callback parameter rather than the field; no Weibo
                    // share is attempted.
                    shareCallBack.imageDownloadFailure();
                }
            });
        }

    }

    private void shareToMicroBlog(MicroBlogShareEntity shareEntity){
        // Text takes priority: the image is attached only when text is empty. When both are empty,
        // an empty message is still sent.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        //分享文字
        if(!TextUtils.isEmpty(shareEntity.text)){
            TextObject textObject = new TextObject();
            textObject.text = shareEntity.text;
            textObject.title = shareEntity.title;
            textObject.actionUrl = shareEntity.actionUrl;
            weiboMessage.textObject = textObject;
        }else if(!TextUtils.isEmpty(shareEntity.image)){ //分享图片
            ImageObject imageObject = new ImageObject();
            // BitmapFactory.decodeFile returns null when the path does not decode, leaving the
            // image object without a bitmap.
            imageObject.setImageObject(BitmapFactory.decodeFile(shareEntity.image));
            weiboMessage.imageObject = imageObject;
        }
        wbShareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onWbShareSuccess() {
        // Each result is forwarded only when a share call has set a callback.
        if(shareCallBack!=null)
            shareCallBack.success();
    }

    @Override
    public void onWbShareCancel() {
        if(shareCallBack!=null)
            shareCallBack.cancel();
    }

    @Override
    public void onWbShareFail() {
        if(shareCallBack!=null)
            shareCallBack.failure();
    }
}
