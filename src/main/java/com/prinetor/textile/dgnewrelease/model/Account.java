/*
 * Holds one user account as public fields with no logic: ids, tokens, profile text, company and
 * personal address codes and names, and status flags. The current identity is nested as an
 * IdentityEntity.
 */
package com.prinetor.textile.dgnewrelease.model;

public class Account {

    /**
     * status : 0
     * uid : 2344
     * token :
     * currentIdentity : {}
     * oldToken :
     * hasCreateCompany : 0
     * userName : superadmin
     * mobileNO :
     * openId :
     * descript :
     * doesFull : 0
     * doesFullUserProperties : 1
     * lastLoginTime :
     * companyProvinceCode : 0
     * companyCityCode : 0
     * companyCountyCode : 0
     * companyAddress :
     * userProvinceCode : 0
     * userCityCode : 0
     * userCountyCode : 0
     * userAddress :
     * companyFullAreaName :
     * userFullAreaName :
     * userPhoto :
     * userLinkMobile :
     * companyLinkMobile :
     * thirdType : 0
     * sex : 0
     * authStatus : 0
     */

    public int status;
    public int uid;//用户id
    public String token;
    /**
     * When Gson parses this nested object, IdentityEntity's own SerializedName alternates decide
     * which keys fill identifyName and logo.
     */
    public IdentityEntity currentIdentity;
    public String oldToken;
    public int hasCreateCompany;
    public String userName;
    public String mobileNO;
    public String openId;
    public String descript;
    public int doesFull;
    public int doesFullUserProperties;
    public String lastLoginTime;
    /**
     * Area codes are plain ints that default to 0, the value the sample above shows when none is
     * set.
     */
    public int companyProvinceCode;
    public int companyCityCode;
    public int companyCountyCode;
    public String companyAddress;
    public int userProvinceCode;
    public int userCityCode;
    public int userCountyCode;
    public String userAddress;
    public String companyFullAreaName;
    public String userFullAreaName;
    public String userPhoto;
    public String userLinkMobile;
    public String companyLinkMobile;
    public int thirdType;
    public int sex;
    public int authStatus;
    /**
     * These five fields are absent from the sample block above and stay null or 0 unless set.
     */
    public String email;
    public String userNick;
    public int identifyId;
    public int identifyType;
    public String jUserName;

}
