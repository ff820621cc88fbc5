/*
 * Describes one WeChat share. shareType decides which of the content fields SnsShareWx reads,
 * imageUrl supplies the thumbnail or image (and is replaced by a local path after a download), and
 * isCircleFriends chooses Moments over a chat.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

/**
 * 微信分享的实体类
 *
 */

public class WxShareEntity extends ShareEnity {

    //分享的类型
    @SnsShareWx.ShareType
    public int shareType;
    //纯文本分享
    public String text;
    //图片地址
    public String imageUrl;
    //音乐分享类型
    public String musicUrl;
    //多媒体视频分享
    public String videoUrl;
    //网页地址
    public String webpageUrl;
    //标题
    public String title;
    //描述
    public String descripte;
    //是否分享到朋友圈
    public boolean isCircleFriends;

    /**
     * Sets only the platform, the type and the scene; the content fields stay null until the
     * caller fills them.
     */
    public WxShareEntity(@SnsShareService.PlatformType int platfomType, @SnsShareWx.ShareType int shareType, boolean isCircleFriends) {
        this.platfomType = platfomType;
        this.shareType = shareType;
        this.isCircleFriends = isCircleFriends;
    }


}
