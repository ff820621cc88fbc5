/*
 * Holds one follow-up on an order: who made it (name and mobile number), what was said, when, and
 * a type code. Fields have getters only, so an instance does not change once filled.
 */
package com.prinetor.textile.dgnewrelease.model;

/**
 * One follow-up record of an order.
 */
public class MyOrderReplyEntity {
    private String mobileNo;
    private String followContent;
    private long followTime;
    private int followType;
    private String followUserName;

    public String getMobileNo() {
        return mobileNo;
    }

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
}
