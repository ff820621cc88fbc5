/*
 * Read-only profile mixing personal fields (names, contacts, gender, birthday, hobby, post),
 * company fields (organization, name, address, credit number, founding year, business term,
 * identity, auth status), location fields and bank details. Every field has only a getter.
 * Location comes in two forms: int codes in area, city, companyArea and companyCity, and names in
 * provinceName, cityName and areaName.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

/**
 * Profile of a user or company from the old API.
 */
public class UseById extends BaseBean {
    private String username;
    private String nickName;
    /**
     * tel and telNum are two separate phone fields; nothing here ties one to the other.
     */
    private String tel;
    private String telNum;
    private String email;
    private String qq;
    private String weixin;
    private String gender;
    private String birthday;
    private String nativePlace;
    private String hobby;
    private String post;
    private String orginazation;
    private String company;
    private String companyAddress;
    private String creditNumber;
    /**
     * foundYear and businessTerm are text, so they are shown as given rather than parsed.
     */
    private String foundYear;
    private String businessTerm;
    private String businessIdentityName;
    private String authStatus;
    private String remark;
    private String logoUrl;
    /**
     * demandArea and serviceArea are text, unlike the int region codes below.
     */
    private String demandArea;
    private String serviceArea;
    /**
     * Int region codes; when the source leaves one out it reads as 0, the int default.
     */
    private int companyArea;
    private int companyCity;
    private int area;
    private int city;
    /**
     * Names rather than codes for province, city and district; nothing here checks that they match
     * the codes.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * Bank details: a numeric bank id, the bank's name and logo, the account number and bankRname,
     * all as received.
     */
    private int bankId;
    private String bankName;
    private String bankLogo;
    private String bankAccount;
    private String bankRname;

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTel() {
        return tel;
    }

    public String getTelNum() {
        return telNum;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getHobby() {
        return hobby;
    }

    public String getPost() {
        return post;
    }

    public String getOrginazation() {
        return orginazation;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCreditNumber() {
        return creditNumber;
    }

    public String getFoundYear() {
        return foundYear;
    }

    public String getBusinessTerm() {
        return businessTerm;
    }

    public String getBusinessIdentityName() {
        return businessIdentityName;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDemandArea() {
        return demandArea;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public int getCompanyArea() {
        return companyArea;
    }

    public int getCompanyCity() {
        return companyCity;
    }

    public int getArea() {
        return area;
    }

    public int getCity() {
        return city;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankRname() {
        return bankRname;
    }
}
