/*
 * Describes a publishing user with auth status, contact details, identity type and company, and is
 * Serializable.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.io.Serializable;

public class PublishUserEntity implements Serializable {

    public int authStatus;
    public int publishUserId;
    public String publishUserName;
    public String logo;
    public String contactTel;
    public int identifyType;
    public String publishJIMUserName;
    public int companyAuthStatus;
    public String companyName;
    public int companyId;

    /**
     * Prints only the user id, name, logo and contact number, leaving out the auth, identity and
     * company fields.
     */
    @Override
    public String toString() {
        return "PublishUserEntity{" +
                "publishUserId=" + publishUserId +
                ", publishUserName='" + publishUserName + '\'' +
                ", logo='" + logo + '\'' +
                ", contactTel='" + contactTel + '\'' +
                '}';
    }
}
