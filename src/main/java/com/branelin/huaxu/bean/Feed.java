/*
 * Parcelable post record bundling author, location, text, media list and counters so it can travel
 * between Android components; writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.branelin.huaxu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Feed是主要的实体类，表示一条朋友圈
 */

public class Feed implements Parcelable{
    /**
     * feedId
     */
    public String id;

    /**
     * feed发布经度
     */
	public float longitude;

    /**
     * feed发布纬度
     */
	public float latitude;

    /**
     * feed创建时间（发布时间）
     */
	public long createTime;

    /**
     * feed的文本内容（动态文本）
     */
    public String text;

    /**
     * 原始的feed文本
     */
    public String textOrigin;

    /**
     * feed发表者
     */
    public User user;

    /**
     * 是否匿名
     */
	public boolean anonymous = false;//default false

    /**
     * 是否隐藏GPS
     */
	public boolean hiddenGps = false;//hidden gps:true default:false

    /**
     * 该Feed下的媒体资源
     */
    public ArrayList<Media> mediaList;

    /**
     * Feed的各种赞赏、评论数量统计
     */
    public Ugc ugc;



    /**
     * Empty constructor for building a Feed field by field; the two flags start false.
     */
    public Feed()
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeLong(createTime);
        dest.writeString(text);
        dest.writeString(textOrigin);
        // User, Ugc and the media list are written as nested parcelables, so null values come back
        // as null on the reading side.
        dest.writeParcelable(user, flags);
        // Booleans travel as one byte each, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte)(anonymous?1:0));
        dest.writeByte((byte)(hiddenGps?1:0));
        dest.writeTypedList(mediaList);
        dest.writeParcelable(ugc, flags);

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; moving a field on one side only
     * shifts later reads, for example swapping the longitude and latitude writes would silently
     * exchange the coordinates.
     */
    public Feed(Parcel in) {
        id=in.readString();
        longitude=in.readFloat();
        latitude=in.readFloat();
        createTime=in.readLong();
        text=in.readString();
        textOrigin=in.readString();
        // The class loader lets the Parcel find User's CREATOR when rebuilding the author.
        user=in.readParcelable(User.class.getClassLoader());
        anonymous=in.readByte()!=0;
        hiddenGps=in.readByte()!=0;
        mediaList=in.createTypedArrayList(Media.CREATOR);
        ugc=in.readParcelable(Ugc.class.getClassLoader());

    }

    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

}
