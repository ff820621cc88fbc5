/*
 * User home page profile that travels between Android components as a Parcel and can report
 * whether its text fields are all blank.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class UserHomeEntity implements Parcelable {

    public String username;
    public String nickName;
    public int authStatus;
    public String business;
    public String contactAddr;
    public String contactTel;
    public String content;
    public String logo;
    public String avatar;
    public List<UploadImageEntity> imgsUrl;

    public UserHomeEntity() {
    }

    /**
     * Reads the eight String fields and authStatus in the exact order writeToParcel writes them,
     * then rebuilds imgsUrl through UploadImageEntity.CREATOR; any change must be made in both
     * places.
     */
    protected UserHomeEntity(Parcel in) {
        username = in.readString();
        nickName = in.readString();
        authStatus = in.readInt();
        business = in.readString();
        contactAddr = in.readString();
        contactTel = in.readString();
        content = in.readString();
        logo = in.readString();
        avatar = in.readString();
        imgsUrl = in.createTypedArrayList(UploadImageEntity.CREATOR);
    }

    public static final Creator<UserHomeEntity> CREATOR = new Creator<UserHomeEntity>() {
        @Override
        public UserHomeEntity createFromParcel(Parcel in) {
            return new UserHomeEntity(in);
        }

        @Override
        public UserHomeEntity[] newArray(int size) {
            return new UserHomeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(nickName);
        dest.writeInt(authStatus);
        dest.writeString(business);
        dest.writeString(contactAddr);
        dest.writeString(contactTel);
        dest.writeString(content);
        dest.writeString(logo);
        dest.writeString(avatar);
        dest.writeTypedList(imgsUrl);
    }

    /**
     * Returns true only when username, nickName, business, contactAddr, contactTel and content are
     * all null or empty. logo, avatar, authStatus and imgsUrl are ignored, so a profile with only
     * an avatar or images still counts as empty. Example: nickName "a" with every other text field
     * null gives false.
     */
    public boolean isEmpty() {
        if ((TextUtils.isEmpty(username) && TextUtils.isEmpty(nickName)
                && TextUtils.isEmpty(business)
                && TextUtils.isEmpty(contactAddr)
                && TextUtils.isEmpty(contactTel)
                && TextUtils.isEmpty(content))) {
            return true;
        }

        return false;
    }
}
