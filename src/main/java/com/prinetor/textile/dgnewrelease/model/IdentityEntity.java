/*
 * Describes one user identity: type, display name, logo, auth and audit status, role, QR code
 * address and a current marker.
 */
package com.prinetor.textile.dgnewrelease.model;

import com.google.gson.annotations.SerializedName;

public class IdentityEntity {

    /**
     * identifyType : 0
     * identifyName : 小知个人身份
     * picture :
     * authStatus : 0
     * role : 0
     * qrCodeAddress :
     * isCurrent : 0
     * identifyId : 0
     * userCompanyAuditStatus : 0
     */

    public int identifyType;
    /**
     * Gson fills this from identifyName or name; likewise logo below accepts logo or picture, the
     * key the sample uses.
     */
    @SerializedName(value = "identifyName", alternate = "name")
    public String identifyName;
    @SerializedName(value = "logo", alternate = "picture")
    public String logo;
    public int authStatus;
    public int role;
    public String qrCodeAddress;
    public int isCurrent;
    public int identifyId;
    public int userCompanyAuditStatus;
}
