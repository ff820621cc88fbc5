/*
 * Company membership record: id, name, an int role, auth status, logo and certification details.
 */
package com.prinetor.textile.dgnewrelease.model;

public class EnterpriseEntity {
    public int companyId;
    public String companyName;
    public int role;
    public int companyAuthStatus;
    public String logo;
    public String legalReprentative;
    public String creditNumber;
    public String certificateBook;
}
