/*
 * Parcelable value object for a coach: id, name, summary image link and detail link, each a String
 * with a getter and setter. The four fields travel through a Parcel in one fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coach.
 */
public class Teacher extends Base implements Parcelable {
    private String id;
    private String name;
    private String summary_img_url;
    private String detail_url;

    public Teacher() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary_img_url() {
        return summary_img_url;
    }

    public void setSummary_img_url(String summary_img_url) {
        this.summary_img_url = summary_img_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Teacher(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls are carried through the Parcel as nulls, so an unset link stays null after
        // unparcelling.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.summary_img_url);
        dest.writeString(this.detail_url);
    }

    protected Teacher(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.summary_img_url = in.readString();
        this.detail_url = in.readString();
    }

    /**
     * Found by the platform through the public static CREATOR field; without it the class cannot
     * be read back from a Parcel.
     */
    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
