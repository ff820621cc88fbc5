/*
 * Holds a supply or demand listing being submitted and moves it between Android components as a
 * Parcel. writeToParcel writes every field in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two sequences must stay in step, since
 * a Parcel carries no field names and any mismatch shifts every later value.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubmitSupplyDemandEntity implements Parcelable {

    public int type;// 0供应 1需求
    public int informationId;
    public int catalogId;
    public String catalog;
    public String unit;
    public double price;
    public int amount;
    public int province;
    public int city;
    public int county;
    public String address;
    public List<UploadImageEntity> imgsUrl;
    /**
     * Starts at -1 for a new object; a copy rebuilt from a Parcel takes whatever value was written
     * instead.
     */
    public int expirationTime = -1;
    public int templateId;
    public List<ParamsEntity> paramJson;
    public int versionId;
    public String title;
    public String content;
    public int informationType;
    public int identifyType;
    public int companyId;

    public SubmitSupplyDemandEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; type comes near the end, after
     * content, not first as in the field list. Adding a field means adding it at the same position
     * in both methods.
     */
    protected SubmitSupplyDemandEntity(Parcel in) {
        informationId = in.readInt();
        catalogId = in.readInt();
        catalog = in.readString();
        unit = in.readString();
        price = in.readDouble();
        amount = in.readInt();
        province = in.readInt();
        city = in.readInt();
        county = in.readInt();
        address = in.readString();
        // Rebuilds the image list through UploadImageEntity.CREATOR, the counterpart of
        // writeTypedList on the writing side.
        imgsUrl = in.createTypedArrayList(UploadImageEntity.CREATOR);
        expirationTime = in.readInt();
        templateId = in.readInt();
        versionId = in.readInt();
        paramJson = in.createTypedArrayList(ParamsEntity.CREATOR);
        title = in.readString();
        content = in.readString();
        type = in.readInt();
        informationType = in.readInt();
        identifyType = in.readInt();
        companyId = in.readInt();
    }

    public static final Creator<SubmitSupplyDemandEntity> CREATOR = new Creator<SubmitSupplyDemandEntity>() {
        @Override
        public SubmitSupplyDemandEntity createFromParcel(Parcel in) {
            return new SubmitSupplyDemandEntity(in);
        }

        @Override
        public SubmitSupplyDemandEntity[] newArray(int size) {
            return new SubmitSupplyDemandEntity[size];
        }
    };

    /**
     * Returns 0, flagging no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(informationId);
        dest.writeInt(catalogId);
        dest.writeString(catalog);
        dest.writeString(unit);
        dest.writeDouble(price);
        dest.writeInt(amount);
        dest.writeInt(province);
        dest.writeInt(city);
        dest.writeInt(county);
        dest.writeString(address);
        dest.writeTypedList(imgsUrl);
        dest.writeInt(expirationTime);
        dest.writeInt(templateId);
        dest.writeInt(versionId);
        dest.writeTypedList(paramJson);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(informationType);
        dest.writeInt(identifyType);
        dest.writeInt(companyId);
    }
}
