/*
 * Routes a share to a platform handler chosen by the entity's platfomType. The single instance,
 * built on the first getInstance call, creates the Wx, QQ and Weibo handler singletons with that
 * Activity. The host Activity must forward onNewIntent and onActivityResult here so that the Weibo
 * and QQ handlers can deliver results to the callback of their latest share.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

import android.app.Activity;
import android.content.Intent;

/**
 * <p>
 * 分享策略
 * 所有逻辑在service 类决定，分享平台通过 参数type 来控制
 * 数据结构由参数的父类 ShareEnity 来进行控制，所有平台都必须继承ShareEnity
 */
public class SnsShareService {

    private static SnsShareService instance;
    private SnsShareWx snsShareWx;
    private SnsShareQQ snsShareQQ;
    private SnsShareMicroBlog snsShareMicroBlog;
    private ShareCallBack shareCallBack;


    /**
     * A marker with no members or retention, put on ints meant to hold one of the PLATFORM_TYPE
     * constants below.
     */
    public @interface PlatformType {
    }

    public static final int PLATFORM_TYPE_WX = 1;// 分享给微信好友
    public static final int PLATFORM_TYPE_WX_FRIENDS_CIRCLE = 2;// 分享到微信朋友圈
    public static final int PLATFORM_TYPE_QQ = 3;//分享到QQ
    public static final int PLATFORM_TYPE_QZONE = 4;//分享到QZone
    public static final int PLATFORM_TYPE_SINA_MICROBLOG = 5;//分享到微博


    private SnsShareService(Activity activity) {
        snsShareWx = SnsShareWx.getInstance(activity);
        snsShareQQ = SnsShareQQ.getInstance(activity);
        snsShareMicroBlog = SnsShareMicroBlog.getInstance(activity);
    }

    public static SnsShareService getInstance(Activity activity) {
        if (instance == null) {
            instance = new SnsShareService(activity);
        }
        return instance;
    }


    /**
     * Types 1 and 2 go to the Wx handler, 3 and 4 to QQ, and 5 to Weibo; any other value does
     * nothing and calls no callback. The entity's subclass must match its type, so a QQShareEntity
     * with type 5 throws ClassCastException. For QQ, the entity's isQzone flag, not type 3 or 4,
     * picks the target.
     */
    public void share(Activity activity, ShareEnity enity, ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
        switch (enity.platfomType) {
            case PLATFORM_TYPE_WX:
            case PLATFORM_TYPE_WX_FRIENDS_CIRCLE:
                WxShareEntity wxShareEntity = (WxShareEntity) enity;
                snsShareWx.share(activity, wxShareEntity, shareCallBack);
                break;
            case PLATFORM_TYPE_QQ:
            case PLATFORM_TYPE_QZONE:
                QQShareEntity qqShareEntity = (QQShareEntity) enity;
                snsShareQQ.share(activity, qqShareEntity, shareCallBack);
                break;
            case PLATFORM_TYPE_SINA_MICROBLOG:
                MicroBlogShareEntity microBlogShareEntity = (MicroBlogShareEntity) enity;
                snsShareMicroBlog.share(activity, microBlogShareEntity, shareCallBack);
                break;
        }
    }


    public void onNewIntent(Intent intent) {
        snsShareMicroBlog.onNewIntent(intent);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handlers receive every result, and each SDK handles the result in its own way.
        snsShareMicroBlog.onActivityResult(requestCode, resultCode, data);
        snsShareQQ.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns the callback of the latest share to any platform, not only Wx.
     */
    public ShareCallBack getWxShareCallBack() {
        return shareCallBack;
    }

}
