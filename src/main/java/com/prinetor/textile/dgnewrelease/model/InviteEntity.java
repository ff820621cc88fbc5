/*
 * Invitation details: inviter name and id, company name and id, a sign string, a long timestamp
 * and an int role.
 */
package com.prinetor.textile.dgnewrelease.model;

public class InviteEntity {
    /**
     * inviteUserName :
     * companyName :
     * inviteCompanyId : 17
     * inviteUid : 2248
     * sign :
     * timestamp : 1470209916
     * role : 3
     */

    public String inviteUserName;
    public String companyName;
    public int inviteCompanyId;
    public int inviteUid;
    public String sign;
    public long timestamp;
    public int role;
}
