/*
 * QQ share payload whose fields SnsShareQQ copies into the SDK bundle; isQzone, not platfomType,
 * picks Qzone over QQ.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

public class QQShareEntity extends ShareEnity {
    public String appname;//appName
    public String title;
    public String targetUrl;
    public String imageUrl;
    public String summary;
    public String appResource;
    public boolean isQzone;//true 为QZONE,false 为 QQ

    public QQShareEntity(@SnsShareService.PlatformType int platfomType, boolean isQzone) {
        this.platfomType = platfomType;
        this.isQzone = isQzone;
    }
}
