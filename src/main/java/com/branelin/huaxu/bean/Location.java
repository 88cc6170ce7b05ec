/*
 * Holds a place's coordinates, address and name, and carries them between screens as a Parcelable
 * by writing and reading the four fields in one fixed order.
 */
package com.branelin.huaxu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked for a media: its coordinates and address, passed between screens.
 */
public class Location implements Parcelable {

    public double longitude;

    public double latitude;

    /**
     * 地址
     */
    public String address;

    /**
     * 地点名称
     */
    public String name;

    /**
     * Takes longitude before latitude, so callers must pass them in this order.
     */
    public Location(double longitude, double latitude, String address, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.name = name;
    }

    /**
     * Reads in the same order writeToParcel writes: longitude, latitude, address, name. Changing
     * either order alone mixes up the values.
     */
    protected Location(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        address = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(address);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
