package com.prinetor.textile.dgnewrelease.model;

/**
 * Share payload of the invitation card: who invites.
 */
public class UserShareEntity {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
