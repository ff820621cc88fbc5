/*
 * Holds application form data: company, contact and identity fields, paired picture fields and a
 * province/city/area location, all reached through plain getters and setters. It also persists
 * whole instances as JSON, using Gson and SPUtil under two separate keys. save and get round-trip
 * the "APPLY" entry, while savePersonAddr and getPersonAddr round-trip the "PERSON_ADDR" entry.
 * The two pairs differ when nothing is stored: get returns the receiver, but getPersonAddr returns
 * null.
 */
package com.prinetor.textile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.SPUtil;

public class Apply extends BaseBean {

    private String companyName;
    private String companyAdd;
    private String creditNumber;
    private String businessTerm;
    private String tel;
    private String idNumber;
    private String linker;
    private String foundYear;
    private String id_front_picture;
    private String id_back_picture;
    /**
     * Kept apart from id_front_picture; each is set and read on its own, and both go into the
     * stored JSON.
     */
    private String idFrontPictureUrl;
    private String idBackPictureUrl;
    private String name;
    private String birthday;
    private String telNum;
    /**
     * Numeric location codes. The matching provinceName, cityName and areaName fields are set
     * separately, and nothing in this class keeps the two in step.
     */
    private int province;
    private int city;
    private int area;
    private String provinceName;
    private String cityName;
    private String areaName;
    private int id;


    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getId_back_picture() {
        return id_back_picture;
    }

    public void setId_back_picture(String id_back_picture) {
        this.id_back_picture = id_back_picture;
    }

    public String getId_front_picture() {
        return id_front_picture;
    }

    public void setId_front_picture(String id_front_picture) {
        this.id_front_picture = id_front_picture;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getLinker() {
        return linker;
    }

    public void setLinker(String linker) {
        this.linker = linker;
    }

    public String getFoundYear() {
        return foundYear;
    }

    public void setFoundYear(String foundYear) {
        this.foundYear = foundYear;
    }

    public String getCompanyAdd() {
        return companyAdd;
    }

    public void setCompanyAdd(String companyAdd) {
        this.companyAdd = companyAdd;
    }

    public String getCreditNumber() {
        return creditNumber;
    }

    public void setCreditNumber(String creditNumber) {
        this.creditNumber = creditNumber;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getBusinessTerm() {
        return businessTerm;
    }

    public void setBusinessTerm(String businessTerm) {
        this.businessTerm = businessTerm;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Declared here rather than with the other fields, but Gson still writes and reads it like the
     * rest.
     */
    private int authStatus;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getIdFrontPictureUrl() {
        return idFrontPictureUrl;
    }

    public void setIdFrontPictureUrl(String idFrontPictureUrl) {
        this.idFrontPictureUrl = idFrontPictureUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdBackPictureUrl() {
        return idBackPictureUrl;
    }

    public void setIdBackPictureUrl(String idBackPictureUrl) {
        this.idBackPictureUrl = idBackPictureUrl;
    }

    /**
     * Serializes the argument, not the receiver, so a.save(b) stores b. The new JSON replaces
     * whatever was under "APPLY". Each field is written under its Java field name, so renaming a
     * field stops earlier saved data from filling it.
     */
    public void save(Apply apply) {
        SPUtil.put(TApplication.getInstance(), "APPLY", new Gson().toJson(apply));
    }

    /**
     * Returns a fresh instance parsed from the "APPLY" entry, or this very object when that entry
     * reads back empty, so callers may get back the instance they called on.
     */
    public Apply get() {
        // The stored value is cast to String, so anything else stored under this key throws
        // ClassCastException here.
        String json = (String) SPUtil.get(TApplication.getInstance(), "APPLY", "");
        if (TextUtils.isEmpty(json)) {
            return this;
        } else {
            // Fields absent from the JSON keep their Java defaults (null or 0) rather than the
            // receiver's values.
            return new Gson().fromJson(json, Apply.class);
        }
    }

    /**
     * Same scheme as save but under its own key, so the personal-address copy and the application
     * copy are stored and overwritten independently.
     */
    public void savePersonAddr(Apply apply ){
        SPUtil.put(TApplication.getInstance(), "PERSON_ADDR", new Gson().toJson(apply));
    }

    /**
     * Unlike get, this returns null when nothing is stored, so callers must check for null before
     * reading fields.
     */
    public Apply getPersonAddr() {
        String json = (String) SPUtil.get(TApplication.getInstance(), "PERSON_ADDR", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return new Gson().fromJson(json, Apply.class);
        }
    }
}
