/*
 * Tag binding passed between Android components as a Parcel; writeToParcel and the Parcel
 * constructor handle id, tagId, doesMain, name and tagName in that same order.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
*发布页 将选择的标签绑定到产品或企业上的request
 */

public class TagsRequest implements Parcelable {

    public int id;

    public int tagId;//        Integer	                            标签id
    public int doesMain;//        Integer	                            是否主营标签

    public String name;//        String	                            标签名
    public String tagName;//        String	                            标签名

    public TagsRequest() {
    }

    /**
     * Order must match writeToParcel exactly, three ints and then the two Strings; reordering
     * either side alone scrambles the values read back.
     */
    protected TagsRequest(Parcel in) {
        id = in.readInt();
        tagId = in.readInt();
        doesMain = in.readInt();
        name = in.readString();
        tagName = in.readString();
    }

    /**
     * Lets Parcel rebuild single instances and typed arrays of this class, as Parcelable requires.
     */
    public static final Creator<TagsRequest> CREATOR = new Creator<TagsRequest>() {
        @Override
        public TagsRequest createFromParcel(Parcel in) {
            return new TagsRequest(in);
        }

        @Override
        public TagsRequest[] newArray(int size) {
            return new TagsRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(tagId);
        parcel.writeInt(doesMain);
        parcel.writeString(name);
        parcel.writeString(tagName);
    }
}
