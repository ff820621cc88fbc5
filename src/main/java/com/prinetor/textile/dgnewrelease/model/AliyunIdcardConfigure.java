/*
 * Carries the card side string, such as face, for AliyunIdcardParams.
 */
package com.prinetor.textile.dgnewrelease.model;

public class AliyunIdcardConfigure {

    /**
     * side : face
     */

    public String side;
}
