/*
 * A tag's id and name, passed between screens as a Parcelable that writes the id and then the
 * name.
 */
package com.branelin.huaxu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a media.
 */
public class Tag implements Parcelable {

    /**
     * 标签主键
     */
    public long id;

    /**
     * 标签名
     */
    public String name;

    /**
     * Leaves id at 0 and name null for the caller to fill in.
     */
    public Tag() {

    }

    /**
     * Must read in the order writeToParcel writes: id, then name.
     */
    protected Tag(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
