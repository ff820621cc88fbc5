package com.prinetor.textile.model;

/**
 * An image of a shared entry.
 */
public class ImgEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
