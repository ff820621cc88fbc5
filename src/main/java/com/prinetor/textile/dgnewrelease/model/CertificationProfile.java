package com.prinetor.textile.dgnewrelease.model;

/**
 * Personal certification details. Primitive fields fall back to 0 when a key is absent.
 */
public class CertificationProfile {
    /**
     * id : 1
     * status : 1
     * userName :
     * userType : 1
     * sex : 0
     * birthday : 0
     * nation : 汉
     * identityCode :
     * identityAddress :
     * certificationStatus : 0
     * rejectReason :
     */

    public int sex;
    public String userName;
    public int birthday;
    public String nation;
    public String identityCode;
    public String identityAddress;
}
