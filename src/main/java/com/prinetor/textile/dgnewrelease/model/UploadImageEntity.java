/*
 * Extends the picker library's LocalMedia with an uploaded url and an id, keeping Parcel support
 * for both.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;

import com.luck.picture.lib.entity.LocalMedia;

public class UploadImageEntity extends LocalMedia {

    public String url;

    public int id;

    public UploadImageEntity() {
    }

    /**
     * super(in) must run first because the parent's fields precede url and id in the Parcel, the
     * order in which writeToParcel writes them.
     */
    public UploadImageEntity(Parcel in) {
        super(in);
        url = in.readString();
        id = in.readInt();
    }

    public static final Creator<UploadImageEntity> CREATOR = new Creator<UploadImageEntity>() {
        @Override
        public UploadImageEntity createFromParcel(Parcel in) {
            return new UploadImageEntity(in);
        }

        @Override
        public UploadImageEntity[] newArray(int size) {
            return new UploadImageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written before url and id so the Parcel constructor can read them in
        // the same sequence.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeInt(id);
    }
}
