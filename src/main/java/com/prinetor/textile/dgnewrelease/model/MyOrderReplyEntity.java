package com.prinetor.textile.dgnewrelease.model;

/**
 * Follow-up record of an order; followTime is epoch milliseconds.
 */
public class MyOrderReplyEntity {

    private String followContent;
    private long followTime;
    private int followType;
    private String followUserName;
    private String mobileNo;

    public String getFollowContent() {
        return followContent;
    }

    public long getFollowTime() {
        return followTime;
    }

    public int getFollowType() {
        return followType;
    }

    public String getFollowUserName() {
        return followUserName;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
