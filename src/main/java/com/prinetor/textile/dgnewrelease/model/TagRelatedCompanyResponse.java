/*
 * Gson fills companyId from either companyId or userId, and companyLogo from companyLogo or
 * userPicUrl, so one class reads both shapes.
 */
package com.prinetor.textile.dgnewrelease.model;

import com.google.gson.annotations.SerializedName;

public class TagRelatedCompanyResponse {

    @SerializedName(value = "companyId",alternate = "userId")
    public int companyId;
    @SerializedName(value = "companyLogo",alternate = "userPicUrl")
    public String companyLogo;
}
