package com.prinetor.textile.dgnewrelease.model;

/**
 * Request body for business licence recognition. image carries base64 image content.
 */
public class AliyunBusinessParams {

    /**
     * image : base64 encoded image content
     */

    public String image;
}
