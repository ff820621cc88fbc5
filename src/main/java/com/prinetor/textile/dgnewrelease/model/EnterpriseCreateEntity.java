/*
 * Holds company profile data and passes it between Android components as a Parcelable.
 * writeToParcel writes twelve values, companyId first and areaName last, and the Parcel
 * constructor reached through CREATOR reads them in that same sequence. Ints and strings are
 * interleaved, so a new field must go in at the same spot and with the same type in both methods.
 * The tags list is not part of the parcel.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EnterpriseCreateEntity implements Parcelable {

    /**
     * companyId : 10
     * companyName :
     * shortName :
     * areaName :
     * logo :
     * contactUserName :
     * mobileNo :
     * provinceCode : 0
     * cityCode : 0
     * countyCode : 0
     * detailAddress :
     * tags : [{"children":[{"id":19,"name":"哦利斯7777","pid":15}],"id":15,"name":"rerew9999"},{"children":[{"id":191,"name":"哦利斯","pid":15}],"id":151,"name":"rerew"}]
     */

    public String companyName;
    public String shortName;
    public String areaName;
    public String logo;
    public String contactUserName;//联系人
    public String mobileNo;//手机号码
    public int provinceCode;
    public int cityCode;
    public int countyCode;
    public String detailAddress;
    /**
     * Nested tag tree of MyMatchingTag entries as in the sample; it is filled by parsing or direct
     * assignment, never from a parcel.
     */
    public List<MyMatchingTag> tags;
    public String localLogo;
    public int companyId;

    public EnterpriseCreateEntity() {
    }

    protected EnterpriseCreateEntity(Parcel in) {
        companyId = in.readInt();
        companyName = in.readString();
        shortName = in.readString();
        logo = in.readString();
        localLogo = in.readString();
        contactUserName = in.readString();
        // Ints sit between strings here: provinceCode and cityCode, then mobileNo, then
        // countyCode, mirroring writeToParcel exactly.
        provinceCode = in.readInt();
        cityCode = in.readInt();
        mobileNo = in.readString();
        countyCode = in.readInt();
        detailAddress = in.readString();
        areaName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        dest.writeString(companyName);
        dest.writeString(shortName);
        dest.writeString(logo);
        dest.writeString(localLogo);
        dest.writeString(contactUserName);
        dest.writeInt(provinceCode);
        dest.writeInt(cityCode);
        dest.writeString(mobileNo);
        dest.writeInt(countyCode);
        dest.writeString(detailAddress);
        dest.writeString(areaName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnterpriseCreateEntity> CREATOR = new Creator<EnterpriseCreateEntity>() {
        @Override
        public EnterpriseCreateEntity createFromParcel(Parcel in) {
            return new EnterpriseCreateEntity(in);
        }

        @Override
        public EnterpriseCreateEntity[] newArray(int size) {
            return new EnterpriseCreateEntity[size];
        }
    };
}
