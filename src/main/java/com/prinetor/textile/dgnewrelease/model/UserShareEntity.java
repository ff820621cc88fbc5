package com.prinetor.textile.dgnewrelease.model;

/**
 * Share payload of the invite card: the inviting user's name.
 */
public class UserShareEntity {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
