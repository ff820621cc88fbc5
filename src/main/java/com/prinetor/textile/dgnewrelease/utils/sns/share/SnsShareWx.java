package com.prinetor.textile.dgnewrelease.utils.sns.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信的分享
 *
 */

public class SnsShareWx {

    /**
     * Holds the one instance handed out by getInstance.
     */
    private static SnsShareWx instance;
    /**
     * Registered client, created in init; each builder recreates it if it is null before calling
     * sendReq.
     */
    private IWXAPI iwxapi;
    /**
     * Callback of the share in progress; the download callbacks and the builders read this field
     * rather than a parameter, and null it once the outcome is known so a finished share reports
     * nothing further.
     */
    private ShareCallBack shareCallBack;

    //微信分享的类型
    public final static int SHARE_TYPE_TEXT = 0x06; // 纯文本
    /**
     * shareToWx compares these values against WxShareEntity.shareType; any value outside 0x06 to
     * 0x0a falls to the default branch, and nothing is sent.
     */
    public final static int SHARE_TYPE_IMAGE = 0x07; // 纯图片
    public final static int SHARE_TYPE_MUSIC = 0x08; // 音乐
    public final static int SHARE_TYPE_VIDEO = 0x09; // 多媒体视频
    public final static int SHARE_TYPE_WEBPAGE = 0x0a; // 网页分享


    /**
     * Passed both to createWXAPI and to registerApp in regToWx, so both use the same id.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_KEY = "";

    /**
     * Private, so instances come only from getInstance; registration with WeChat happens during
     * construction.
     */
    private SnsShareWx(Context context) {
        init(context);
    }

    /**
     * Creates and registers the instance on the first call only; the Context passed on later calls
     * is ignored.
     */
    public static SnsShareWx getInstance(Context context) {
        if (instance == null) {
            instance = new SnsShareWx(context);
        }
        return instance;
    }

    /**
     * Registration result is kept in iwxapi so later shares can reuse it.
     */
    private void init(Context context) {
        iwxapi = regToWx(context);
    }

    /**
     * The callback is stored on the shared instance until the share finishes. A later share
     * replaces it, so a download still running reports to the newer callback while one is set.
     */
    public void share(Context context, WxShareEntity wxShareEntity, ShareCallBack callBack) {
        // Set before dispatch because a download can finish after this method returns, and its
        // callback reads the field.
        shareCallBack = callBack;
        shareToWx(context, wxShareEntity);
    }

    /**
     * Text goes straight to its builder. The other four types share one shape: download a remote
     * image first, or treat imageUrl as a local path, then call the matching builder.
     */
    private void shareToWx(Context context, WxShareEntity shareEntity) {
        switch (shareEntity.shareType) {
            case SHARE_TYPE_TEXT:
                shareTextToWx(context, shareEntity);
                break;
            case SHARE_TYPE_IMAGE:
                //先检查图片是否是网络链接
                if (shareEntity.imageUrl != null && shareEntity.imageUrl.length() > 0 && (shareEntity.imageUrl.startsWith("https://")
                        || shareEntity.imageUrl.startsWith("http://"))) {
                    //下载图片
                    ImageUtils.downloadNetImage(context,
                            shareEntity.imageUrl,
                            new ImageUtils.DownloadImageCallBack() {
                                @Override
                                public void onSuccess(String picPath) {
                                    if (picPath != null && !"null".equals(picPath) && picPath.length() > 0) {
                                        //将网络图片转化为本地图片
                                        shareEntity.imageUrl = picPath;
                                        //分享(图片已经生成分享)
                                        shareImageToWx(context,
                                                shareEntity);
                                    } else {
                                        // The download returned no usable path, so the result is
                                        // reported as an image download failure and the callback
                                        // is dropped.
                                        if (shareCallBack != null)
                                            shareCallBack.imageDownloadFailure();
                                        shareCallBack = null;
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // Same report as an unusable path: imageDownloadFailure, then
                                    // the callback is cleared.
                                    if (shareCallBack != null)
                                        shareCallBack.imageDownloadFailure();
                                    shareCallBack = null;
                                }
                            });

                } else {
                    //本地图片直接分享
                    shareImageToWx(context, shareEntity);
                }
                break;
            case SHARE_TYPE_MUSIC:
                // The same download-then-share flow as the image case, ending in shareMusicToWx;
                // the downloaded image is used only as the thumbnail.
                if (shareEntity.imageUrl.startsWith("https://") || shareEntity.imageUrl.startsWith("http://")) {
                    //下载图片
                    ImageUtils.downloadNetImage(context,
                            shareEntity.imageUrl,
                            new ImageUtils.DownloadImageCallBack() {
                                @Override
                                public void onSuccess(String picPath) {
                                    if (picPath != null && !"null".equals(picPath) && picPath.length() > 0) {
                                        //将网络图片转化为本地图片
                                        shareEntity.imageUrl = picPath;
                                        //分享(图片已经生成分享)
                                        shareMusicToWx(context,
                                                shareEntity);
                                    } else {
                                        if (shareCallBack != null)
                                            shareCallBack.imageDownloadFailure();
                                        shareCallBack = null;
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (shareCallBack != null)
                                        shareCallBack.imageDownloadFailure();
                                    shareCallBack = null;
                                }
                            });
                } else {
                    //本地图片直接分享
                    shareMusicToWx(context, shareEntity);
                }
                break;
            case SHARE_TYPE_VIDEO:
                // The same download flow, ending in shareVideoToWx; the image becomes the video's
                // thumbnail.
                if (shareEntity.imageUrl.startsWith("https://") || shareEntity.imageUrl.startsWith("http://")) {
                    //下载图片
                    ImageUtils.downloadNetImage(context,
                            shareEntity.imageUrl,
                            new ImageUtils.DownloadImageCallBack() {
                                @Override
                                public void onSuccess(String picPath) {
                                    if (picPath != null && !"null".equals(picPath) && picPath.length() > 0) {
                                        //将网络图片转化为本地图片
                                        shareEntity.imageUrl = picPath;
                                        //分享(图片已经生成分享)
                                        shareVideoToWx(context,
                                                shareEntity);
                                    } else {
                                        if (shareCallBack != null)
                                            shareCallBack.imageDownloadFailure();
                                        shareCallBack = null;
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (shareCallBack != null)
                                        shareCallBack.imageDownloadFailure();
                                    shareCallBack = null;
                                }
                            });
                } else {
                    //本地图片直接分享
                    shareVideoToWx(context, shareEntity);
                }
                break;
            case SHARE_TYPE_WEBPAGE:
                // The same download flow, ending in shareWebPageToWx; the image becomes the link
                // preview's thumbnail.
                if (shareEntity.imageUrl.startsWith("https://") || shareEntity.imageUrl.startsWith("http://")) {
                    //下载图片
                    ImageUtils.downloadNetImage(context,
                            shareEntity.imageUrl,
                            new ImageUtils.DownloadImageCallBack() {
                                @Override
                                public void onSuccess(String picPath) {
                                    if (picPath != null && !"null".equals(picPath) && picPath.length() > 0) {
                                        //将网络图片转化为本地图片
                                        shareEntity.imageUrl = picPath;
                                        //分享(图片已经生成分享)
                                        shareWebPageToWx(context,
                                                shareEntity);
                                    } else {
                                        if (shareCallBack != null)
                                            shareCallBack.imageDownloadFailure();
                                        shareCallBack = null;
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    if (shareCallBack != null)
                                        shareCallBack.imageDownloadFailure();
                                    shareCallBack = null;
                                }
                            });
                } else {
                    //本地图片直接分享
                    shareWebPageToWx(context, shareEntity);
                }
                break;
            default:
                // An unknown type drops the callback without calling any of its methods.
                shareCallBack = null;
                break;
        }
    }

    /**
     * 文本分享
     */
    private void shareTextToWx(Context context, WxShareEntity shareEntity) {
        // Covers the case where iwxapi was left null during construction.
        if (iwxapi == null) {
            iwxapi = regToWx(context);
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareEntity.text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = shareEntity.title;
        msg.description = shareEntity.descripte;

        SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
        sendReq.transaction = buildTransaction("text");
        sendReq.message = msg;
        // true posts to the Timeline (Moments) scene; false sends to a chat Session. The same rule
        // is used by every builder.
        sendReq.scene = shareEntity.isCircleFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(sendReq);
        // No success method is called; the callback is only dropped once the request has been
        // handed to the SDK.
        shareCallBack = null;
    }

    /**
     * 图片分享
     */
    private void shareImageToWx(Context context, WxShareEntity shareEntity) {
        try {
            if (iwxapi == null) {
                iwxapi = regToWx(context);
            }
            // imageUrl must be a local path by now, either given directly or produced by the
            // download. decodeFile returns null for a missing or undecodable file.
            Bitmap bitmap = BitmapFactory.decodeFile(shareEntity.imageUrl);
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = imageObject;
            // Returning here still runs the finally block, so the callback is cleared after
            // imageDownloadFailure is reported.
            if (bitmap == null) {
                if (shareCallBack != null)
                    shareCallBack.imageDownloadFailure();
                return;
            }
            // The thumbnail is forced to 150x150 whatever the source's aspect ratio, so a 1200x600
            // image is squeezed to a square. PNG is lossless, so the quality value 100 has no
            // effect.
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            wxMediaMessage.thumbData = baos.toByteArray();
            // close() is declared to throw IOException, which is why the try needs the IOException
            // catch that reports failure().
            baos.close();
            SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
            sendReq.message = wxMediaMessage;
            // The tag is "image" followed by the current time in milliseconds; see
            // buildTransaction.
            sendReq.transaction = buildTransaction("image");
            sendReq.scene = shareEntity.isCircleFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(sendReq);
        } catch (IOException e) {
            // Only an IOException is caught here and reported as failure(); other exceptions
            // propagate after the finally block clears the callback.
            e.printStackTrace();
            if (shareCallBack != null)
                shareCallBack.failure();
        } finally {
            // Runs on every exit, whether the request was sent, the image was missing or an
            // IOException was caught.
            shareCallBack = null;
        }

    }

    /**
     * 音乐类型分享
     */
    private void shareMusicToWx(Context context, WxShareEntity shareEntity) {
        try {
            if (iwxapi == null) {
                iwxapi = regToWx(context);
            }
            WXMusicObject music = new WXMusicObject();
            // musicUrl is sent as given; only imageUrl goes through the download step.
            music.musicUrl = shareEntity.musicUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = music;
            msg.title = shareEntity.title;
            msg.description = shareEntity.descripte;
            //设置缩略图
            Bitmap bitmap = BitmapFactory.decodeFile(shareEntity.imageUrl);
            // A missing thumbnail aborts the whole music share, even though the music URL alone
            // could have been set.
            if (bitmap == null) {
                if (shareCallBack != null)
                    shareCallBack.imageDownloadFailure();
                return;
            }
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();
            baos.close();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = shareEntity.isCircleFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            req.transaction = buildTransaction("music");
            // Sent with the "music" transaction tag and the scene chosen from isCircleFriends.
            iwxapi.sendReq(req);
        } catch (IOException e) {
            e.printStackTrace();
            if (shareCallBack != null)
                shareCallBack.failure();
        } finally {
            // Clears the callback on every exit, as in shareImageToWx.
            shareCallBack = null;
        }
    }

    /**
     * 视频类型分享
     */
    private void shareVideoToWx(Context context, WxShareEntity shareEntity) {
        try {
            if (iwxapi == null) {
                iwxapi = regToWx(context);
            }
            WXVideoObject video = new WXVideoObject();
            // videoUrl is sent as given; only imageUrl was downloaded.
            video.videoUrl = shareEntity.videoUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = video;
            msg.title = shareEntity.title;
            msg.description = shareEntity.descripte;
            //设置缩略图
            Bitmap bitmap = BitmapFactory.decodeFile(shareEntity.imageUrl);
            // A missing thumbnail aborts the video share and reports imageDownloadFailure.
            if (bitmap == null) {
                if (shareCallBack != null)
                    shareCallBack.imageDownloadFailure();
                return;
            }
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();
            baos.close();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.transaction = buildTransaction("video");
            req.scene = shareEntity.isCircleFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        } catch (IOException e) {
            e.printStackTrace();
            if (shareCallBack != null)
                shareCallBack.failure();
        } finally {
            // Clears the callback on every exit of the video share.
            shareCallBack = null;
        }
    }


    /**
     * 网页类型分享
     */
    private void shareWebPageToWx(Context context, WxShareEntity shareEntity) {
        try {
            if (iwxapi == null) {
                iwxapi = regToWx(context);
            }
            WXWebpageObject webpage = new WXWebpageObject();
            // webpageUrl is sent unchanged as the link target; imageUrl supplies only the preview
            // thumbnail.
            webpage.webpageUrl = shareEntity.webpageUrl;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.title = shareEntity.title;
            msg.description = shareEntity.descripte;
            //设置缩略图
            Bitmap bitmap = BitmapFactory.decodeFile(shareEntity.imageUrl);
            // A missing thumbnail aborts the webpage share and reports imageDownloadFailure.
            if (bitmap == null) {
                if (shareCallBack != null)
                    shareCallBack.imageDownloadFailure();
                return;
            }
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();
            baos.close();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.transaction = buildTransaction("webpage");
            req.scene = shareEntity.isCircleFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        } catch (IOException e) {
            e.printStackTrace();
            if (shareCallBack != null)
                shareCallBack.failure();
        } finally {
            // Clears the callback on every exit of the webpage share.
            shareCallBack = null;
        }

    }

    /**
     * 需要进行注册
     */
    public IWXAPI regToWx(Context context) {
        // Uses the application context, so the returned client does not keep the caller's Context.
        // The third argument turns on the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
        // registerApp is called on each new client before any request is sent through it.
        api.registerApp(WX_APP_ID);
        return api;
    }

    private String buildTransaction(final String type) {
        // Prefixes the current time in milliseconds with the type, giving for example "video"
        // followed by the millisecond digits. A null type yields the digits alone. Two calls in
        // the same millisecond with the same type give the same tag.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Marks the share-type field and parameter in WxShareEntity. It has no members and no
     * retention, so it does not restrict the int values that can be passed.
     */
    public @interface ShareType {
    }
}
