/*
 * Read-only holder of an H5 page's share request: title, text, image and page URLs, plus whether
 * sharing needs a signed-in user. It has no setters, so its fields are filled only by code that
 * writes them directly.
 */
package com.prinetor.textile.dgnewrelease.view.mine.webview;

/**
 * Share request of an H5 page.
 */
public class ShareForH5Entity {

    private String title;
    private String text;
    private String imageUrl;
    private String webpageUrl;
    private boolean needLogin;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
