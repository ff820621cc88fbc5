/*
 * Weibo share payload: text with title and action URL, or an image given as a local path or an
 * http(s) URL.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

public class MicroBlogShareEntity extends ShareEnity {
    public String image;//imagePath

    public String text;
    public String title;
    public String actionUrl;

    public MicroBlogShareEntity(@SnsShareService.PlatformType int platfomType) {
        this.platfomType = platfomType;
    }
}
