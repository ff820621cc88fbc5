/*
 * Tag tree node with id, name, parent id, a leaf marker and a selection flag, made Parcelable so
 * whole trees pass between Android components.
 */
package com.prinetor.textile.dgnewrelease.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MatchingTag implements Parcelable {

    public int id;
    public String name;
    public int pid;
    public List<MatchingTag> children;
    public int doesLastNode;
    public boolean isSelect;


    public MatchingTag() {
    }

    public MatchingTag(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pid = in.readInt();
        doesLastNode = in.readInt();
        isSelect = in.readByte() != 0;
        // Children are read last through this class's own CREATOR, so each child is rebuilt by
        // this same constructor to any depth; a null list written earlier comes back null.
        children = in.createTypedArrayList(MatchingTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(pid);
        dest.writeInt(doesLastNode);
        // The boolean travels as one byte, 1 for true and 0 for false, matched by the != 0 read.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchingTag> CREATOR = new Creator<MatchingTag>() {
        @Override
        public MatchingTag createFromParcel(Parcel in) {
            return new MatchingTag(in);
        }

        @Override
        public MatchingTag[] newArray(int size) {
            return new MatchingTag[size];
        }
    };
}
