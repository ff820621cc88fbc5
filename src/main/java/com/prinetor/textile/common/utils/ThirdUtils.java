/*
 * Shares one staged page to WeChat, WeChat Moments, QQ, Qzone or Weibo. initData stores the url,
 * title, text and image in static fields. Every share method builds its platform's entity from
 * those fields and hands it to SnsShareService with a callback that shows a toast for each
 * outcome. initData must run before a share, and the values stay until the next initData, so a
 * share without it sends the previous page.
 */
package com.prinetor.textile.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.prinetor.textile.dgnewrelease.utils.sns.share.MicroBlogShareEntity;
import com.prinetor.textile.dgnewrelease.utils.sns.share.QQShareEntity;
import com.prinetor.textile.dgnewrelease.utils.sns.share.ShareCallBack;
import com.prinetor.textile.dgnewrelease.utils.sns.share.SnsShareQQ;
import com.prinetor.textile.dgnewrelease.utils.sns.share.SnsShareService;
import com.prinetor.textile.dgnewrelease.utils.sns.share.SnsShareWx;
import com.prinetor.textile.dgnewrelease.utils.sns.share.WxShareEntity;

/**
 * The old share sheet's calls: initData stages the page to share, then each target shares it
 * through SnsShareService.
 */
public class ThirdUtils {

    /**
     * These four fields are one share staging area for the whole process; initData writes them and
     * every share method reads them.
     */
    private static String url;
    private static String title;
    private static String text;
    private static String imageUrl;

    /**
     * Registers the app with WeChat and QQ.
     */
    public static void install(Context context) {
        // Each getInstance is called only to create the WeChat and QQ instances; the returned
        // objects are not kept.
        SnsShareWx.getInstance(context);
        SnsShareQQ.getInstance(context);
    }

    public static void initData(String pageUrl, String pageTitle, String pageText, String img) {
        url = pageUrl;
        title = pageTitle;
        text = pageText;
        imageUrl = img;
    }

    public static void initData(String pageUrl, String pageTitle, String pageText, String img, boolean invite) {
        initData(pageUrl, pageTitle, pageText, img);
    }

    public static void wxShare(Context context, boolean timeline) {
        // timeline picks the Moments platform over a WeChat chat, and either way the content is
        // sent as a web page.
        WxShareEntity entity = new WxShareEntity(timeline ? SnsShareService.PLATFORM_TYPE_WX_FRIENDS_CIRCLE
                : SnsShareService.PLATFORM_TYPE_WX, SnsShareWx.SHARE_TYPE_WEBPAGE, timeline);
        entity.webpageUrl = url;
        entity.title = title;
        entity.descripte = text;
        entity.imageUrl = imageUrl;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        SnsShareService.getInstance((Activity) context).share((Activity) context, entity, new ToastCallBack(context));
    }

    public static void qqShare(Context context) {
        qq(context, false);
    }

    public static void zoneShare(Context context) {
        qq(context, true);
    }

    private static void qq(Context context, boolean zone) {
        // zone picks Qzone over a QQ chat, and the flag is also passed into the entity.
        QQShareEntity entity = new QQShareEntity(zone ? SnsShareService.PLATFORM_TYPE_QZONE
                : SnsShareService.PLATFORM_TYPE_QQ, zone);
        entity.targetUrl = url;
        entity.title = title;
        entity.summary = text;
        entity.imageUrl = imageUrl;
        SnsShareService.getInstance((Activity) context).share((Activity) context, entity, new ToastCallBack(context));
    }

    public static void wbShare(Activity activity) {
        // This target takes the Activity directly, so no cast is needed.
        MicroBlogShareEntity entity = new MicroBlogShareEntity(SnsShareService.PLATFORM_TYPE_SINA_MICROBLOG);
        entity.actionUrl = url;
        entity.title = title;
        entity.text = text;
        entity.image = imageUrl;
        SnsShareService.getInstance(activity).share(activity, entity, new ToastCallBack(activity));
    }

    /**
     * Turns each share outcome into a short toast: success, cancel, failure, app not installed, or
     * image download failure.
     */
    private static class ToastCallBack implements ShareCallBack {
        private final Context context;

        ToastCallBack(Context context) {
            // Keeping the application context lets a toast show after the sharing activity is
            // gone, without the callback holding on to that activity.
            this.context = context.getApplicationContext();
        }

        @Override
        public void success() {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void cancel() {
            Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void failure() {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void isAppNotInstall(int platfomType) {
            Toast.makeText(context, "未安装分享的应用", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void imageDownloadFailure() {
            Toast.makeText(context, "图片下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
