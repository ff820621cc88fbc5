package com.prinetor.textile.dgnewrelease.model;

/**
 * Request counterpart of CertificationProfile. Boxed sex and birthday stay null when unset instead
 * of 0.
 */
public class CertificationRequest {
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

    public Byte sex;
    public String userName;
    public Integer birthday;
    public String nation;
    public String identityCode;
    public String identityAddress;
}
