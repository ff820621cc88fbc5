package com.prinetor.textile.dgnewrelease.base;

import com.google.gson.annotations.SerializedName;

public class BaseEntity<M> {
    public M data;
    public int status;
    public String descript;
    public int total_count;
    /**
     * Either JSON key fills this field, so one entity serves both company and user counts.
     */
    @SerializedName(value = "totalCompany",alternate = "totalUser")
    public int totalCompany;//我的相关公司


}
