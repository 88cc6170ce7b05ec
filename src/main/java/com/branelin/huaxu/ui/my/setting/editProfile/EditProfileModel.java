/*
 * A parcelable row of the edit-profile list holding a title, a shown value and a numeric type. The
 * Parcel constructor and CREATOR rebuild a row from the fields that writeToParcel writes, so a row
 * can travel in an Intent or Bundle.
 */
package com.branelin.huaxu.ui.my.setting.editProfile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the edit-profile list: its title, the value shown, and which field it edits
 * (type: 0 name, 1 description, 2 gender, 3 birthday, 4 city, 5 school).
 */
public class EditProfileModel implements Parcelable {

    public String title;

    public String value;

    public int type;

    public EditProfileModel(String title, String value, int type) {
        this.title = title;
        this.value = value;
        this.type = type;
    }

    /**
     * Reads title, value and type in exactly the order writeToParcel writes them; reordering
     * either side shifts every field.
     */
    protected EditProfileModel(Parcel in) {
        title = in.readString();
        value = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(value);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name when it rebuilds a row from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<EditProfileModel> CREATOR = new Creator<EditProfileModel>() {
        @Override
        public EditProfileModel createFromParcel(Parcel in) {
            return new EditProfileModel(in);
        }

        @Override
        public EditProfileModel[] newArray(int size) {
            return new EditProfileModel[size];
        }
    };
}
