/*
 * Models a company's home page data and moves part of it between Android components as a
 * Parcelable. Gson SerializedName alternates let the same fields be filled from either of two key
 * sets, such as id or companyId and name or username. isEmpty reports whether any profile text or
 * image is present, while writeToParcel and the Parcel constructor move ten of the fields in one
 * fixed shared order.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnterpriseHomeEntity implements Parcelable {
    /**
     * 企业 id
     */
    @SerializedName(value = "id", alternate = "companyId")
    public String id;
    /**
     * 主营业务
     */
    public String business;
    /**
     * 企业简介
     */
    public String briefing;
    /**
     * 企业地址
     */
    @SerializedName(value = "address", alternate = "contactAddr")
    public String address;
    /**
     * 联系电话
     */
    @SerializedName(value = "telephone", alternate = "contactTel")
    public String telephone;
    /**
     * 企业logo
     */
    @SerializedName(value = "logo", alternate = "userPicUrl")
    public String logo;
    /**
     * 己转为url的集合
     */
    public List<String> images;
    /**
     * 未转为url的集合
     */
    public List<String> imgUrls;
    /**
     * 企业名称
     */
    @SerializedName(value = "name", alternate = "username")
    public String name;
    /**
     * 是否认证 1认证
     */
    public int authStatus;
    /**
     * 默认提供的  供求资讯数据
     */
    public List<MineSupplyDemandEntity> informations;
    /**
     * 我的信息区域：公司地址
     */
    public String areaName;
    /**
     * 我的信息区域：联系人名字
     */
    public String linkName;

    /**
     * 我的标签
     */
    public List<MatchingTag> tags;


    /**
     * Like informations, tags, areaName and linkName, this list is ignored by isEmpty and not
     * written to the parcel.
     */
    public List<MyMallEntity> productions;


    /**
     * True only when every text field it checks is null or empty and both image lists are null or
     * empty. id, authStatus and the nested lists are not consulted, so an object with id set and
     * authStatus 1 but no text or images still returns true.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(business) && TextUtils.isEmpty(address) && TextUtils.isEmpty(business)
                && TextUtils.isEmpty(telephone) && TextUtils.isEmpty(logo) && TextUtils.isEmpty(name)
                && TextUtils.isEmpty(briefing)
                && (images == null || images.isEmpty())
                && (imgUrls == null || imgUrls.isEmpty());
    }


    public EnterpriseHomeEntity() {
    }

    /**
     * Reads id, business, address, telephone, logo, images, imgUrls, name, authStatus and briefing
     * in write order; a null list written by writeStringList comes back as null from
     * createStringArrayList.
     */
    protected EnterpriseHomeEntity(Parcel in) {
        id = in.readString();
        business = in.readString();
        address = in.readString();
        telephone = in.readString();
        logo = in.readString();
        images = in.createStringArrayList();
        imgUrls = in.createStringArrayList();
        name = in.readString();
        authStatus = in.readInt();
        briefing = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(business);
        dest.writeString(address);
        dest.writeString(telephone);
        dest.writeString(logo);
        dest.writeStringList(images);
        dest.writeStringList(imgUrls);
        dest.writeString(name);
        dest.writeInt(authStatus);
        dest.writeString(briefing);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnterpriseHomeEntity> CREATOR = new Creator<EnterpriseHomeEntity>() {
        @Override
        public EnterpriseHomeEntity createFromParcel(Parcel in) {
            return new EnterpriseHomeEntity(in);
        }

        @Override
        public EnterpriseHomeEntity[] newArray(int size) {
            return new EnterpriseHomeEntity[size];
        }
    };
}
