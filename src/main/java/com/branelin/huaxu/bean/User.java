/*
 * Parcelable user profile carrying identity, contact, profile text, follow counts, gender and
 * birthday, so a User can travel alone or nested inside Feed. writeToParcel and the Parcel
 * constructor walk the same field sequence; isShowFollowBtn is the only field they skip, so a
 * rebuilt User always has it false.
 */
package com.branelin.huaxu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */

public class User implements Parcelable {
    /**
     * 主键ID
     */
    public String id;

    /**
     * 账号ID
     */
   public  long accountId;

    /**
     * 用户名
     */
    public String name;

    /**
     * 手机号码
     */
    public String phone;

    /**
     * 区域编码
     */
    public int areaCode;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * 用户描述
     */
    public String description;

    /**
     * 个人发圈数量
     */
    public int feedCount;

    /**
     * 关注数量
     */
    public int followCount;

    /**
     * 被关注数量
     */
    public int followerCount;

    /**
     * 关注标签数量
     */
    public int followTagCount;

    /**
     * 是否被关注
     */
    public boolean followed;

    /**
     * Defaults to false and is not parceled, so it has to be set again after a User is rebuilt
     * from a Parcel.
     */
    public boolean isShowFollowBtn = false;

    public String password;

    /**
     * 用户性别
     */
    public int gender;

    public String genderDesc;

    /**
     * 用户城市
     */
    public String city;


    /**
     * 用户毕业学校
     */
    public String school;

    /**
     * 生日
     */
    public long birthday;

    /**
     * Empty constructor; numeric fields start at 0, booleans at false and strings at null.
     */
    public User(){

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(accountId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeInt(areaCode);
        dest.writeString(avatar);
        dest.writeString(description);
        // password is written between description and feedCount, earlier than its declaration, and
        // the reader has to read it at the same point.
        dest.writeString(password);
        dest.writeInt(feedCount);
        dest.writeInt(followCount);
        dest.writeInt(followerCount);
        dest.writeInt(followTagCount);
        // followed is encoded as one byte, 1 for true and 0 for false.
        dest.writeByte((byte)(followed?1:0));
        dest.writeInt(gender);
        dest.writeString(genderDesc);
        dest.writeString(city);
        dest.writeString(school);
        dest.writeLong(birthday);

    }

    /**
     * Mirrors writeToParcel step by step; reordering only one side, for example reading an int
     * where a string was written, corrupts every later field.
     */
    public User(Parcel in) {
        id=in.readString();
        accountId=in.readLong();
        name=in.readString();
        phone=in.readString();
        areaCode=in.readInt();
        avatar=in.readString();
        description=in.readString();
        password=in.readString();
        feedCount=in.readInt();
        followCount=in.readInt();
        followerCount=in.readInt();
        followTagCount=in.readInt();
        followed=in.readByte()!=0;
        gender=in.readInt();
        genderDesc=in.readString();
        city=in.readString();
        school=in.readString();
        birthday=in.readLong();

    }

    /**
     * Found through User's class loader when Feed calls readParcelable, so nested authors are
     * rebuilt here.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
