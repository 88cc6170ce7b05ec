/*
 * Parcelable record for one image or video in a post: local and remote paths, size, capture time
 * and place, parsed price and time text, address parts, tags and status flags. The Parcel
 * constructor and writeToParcel mirror each other field for field, so any new field has to be
 * added to both at the same position. exif is not parceled, so a Media rebuilt from a Parcel has
 * exif null even when the source had one.
 */
package com.branelin.huaxu.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
Media是Feed的多媒体内容，即图片和视频，一个media对应一个媒体，一个feed可能有多个media
 */

public class Media implements Parcelable {

    /**
     * Media主键
     */
    public long id;

    /**
     * 所属用户
     */
    public long userId;
    /**
     * 所属Feed
     */
    public long feedId;

    /**
     * 多媒体类型（图片、视频）
     */
	public byte type;


    /**
     * 展示用路径
     */

    public String path;

    /**
     * 原路径
     */

    public String filePath ;
    /**
     * 视频封面
     */
    public String poster;



    /**
     * 压缩路径
     */
    public String compressPath;

    /**
     * 展示的网络地址
     */
    public String url ;

    /**
     * 多媒体宽
     */
	public int width;

    /**
     * 多媒体高
     */
	public int height;

    /**
     * 媒体体积
     */
	public long size;

    /**
     * 媒体拍摄经度
     */
	public double longitude;

    /**
     * 媒体拍摄纬度
     */
	public double latitude;

    /**
     * 媒体拍摄时间
     */
	public long dateTime;

    /**
     * 根据内容解析出来的价格
     */
    public String price;

    /**
     * 根据内容解析出来的时间
     */
    public String showTime;

    /**
     * 描述
     */
    public String desc;

    /**
     * 媒体格式化的语义地址
     */
    public String formatAddress;

    /**
     * 媒体所属国家
     */
    public String country;

    /**
     * 省
     */
    public String province;

    /**
     * 市
     */
    public String city;

    /**
     * 区
     */
    public String district;

    /**
     * 街道地址
     */
    public String street;

    /**
     * 街道号
     */
    public String streetNum;

    /**
     * 小区
     */
    public String neighborhood;

    /**
     * 楼宇地址
     */
    public String building;

    /**
     * 商圈
     */
    public String businessArea;

    /**
     * Exif属于Media的媒体参数信息
     */
    public Exif exif;

    /**
     * 是否与feed相匹配的标记
     */
    public boolean matched;

    /**
     * 是否显示详细地址
     */
    public boolean isShowAddress;

    /**
     * 是否已解析Exif
     */
    public boolean isResolvedExif;

    /**
     * 是否丢失Gps
     */
    public boolean isLostGPS;

    /**
     * 需要上传的本地路径
     */
	public Uri uri;

    /**
     * media所属标签
     */
	public ArrayList<Tag> tagList;


    /**
     * No-arg constructor; every field starts at its Java default of 0, false or null.
     */
    public Media(){

    }

    /**
     * Reads in write order: the numeric fields, then the text and path strings, then uri, filePath
     * and tags, then four flag bytes, then the address strings; any mismatch with writeToParcel
     * misaligns every later read.
     */
    public Media(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        feedId = in.readLong();
        // type is a single byte, so only values from -128 to 127 survive the trip.
        type = in.readByte();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        longitude = in.readDouble();
        latitude = in.readDouble();
        dateTime = in.readLong();
        price = in.readString();
        showTime = in.readString();
        desc = in.readString();
        formatAddress = in.readString();
        path = in.readString();
        poster = in.readString();
        compressPath = in.readString();
        url = in.readString();
        // Uri is itself Parcelable; its class loader lets the Parcel find the matching creator,
        // and a null uri comes back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        filePath = in.readString();
        // Rebuilds the tag list through Tag.CREATOR; a null list written by writeTypedList comes
        // back null, an empty one as an empty list.
        tagList = in.createTypedArrayList(Tag.CREATOR);
        // Flags are read as isResolvedExif, isShowAddress, isLostGPS, matched, which differs from
        // the declaration order but matches writeToParcel.
        isResolvedExif = in.readByte() != 0;
        isShowAddress = in.readByte() != 0;
        isLostGPS = in.readByte() != 0;
        matched = in.readByte() != 0;
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNum = in.readString();
        neighborhood = in.readString();
        building = in.readString();
        businessArea = in.readString();

    }



    /**
     * Writes the same sequence the Parcel constructor reads, skipping exif entirely.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeLong(feedId);
        dest.writeByte(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeLong(dateTime);
        dest.writeString(price);
        dest.writeString(showTime);
        dest.writeString(desc);
        dest.writeString(formatAddress);
        dest.writeString(path);
        dest.writeString(poster);
        dest.writeString(compressPath);
        dest.writeString(url);
        dest.writeParcelable(uri, flags);
        dest.writeString(filePath);
        dest.writeTypedList(tagList);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isResolvedExif ? 1 : 0));
        dest.writeByte((byte) (isShowAddress ? 1 : 0));
        dest.writeByte((byte) (isLostGPS ? 1 : 0));
        dest.writeByte((byte) (matched ? 1 : 0));
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNum);
        dest.writeString(neighborhood);
        dest.writeString(building);
        dest.writeString(businessArea);

    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers and by Feed's createTypedArrayList to rebuild single Media objects
     * and arrays.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
