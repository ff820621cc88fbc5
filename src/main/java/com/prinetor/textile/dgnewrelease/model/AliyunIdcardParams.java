/*
 * Pairs an image string with an AliyunIdcardConfigure naming the side.
 */
package com.prinetor.textile.dgnewrelease.model;

public class AliyunIdcardParams {

    /**
     * image : image
     * configure : {"side":"face"}
     */

    public String image;
    public AliyunIdcardConfigure configure;

}
