/*
 * Parcelable value object for one home-page entry with id, title, summary, image link and detail
 * link, all Strings with plain getters and setters. writeToParcel and the Parcel constructor carry
 * the five fields in the same order, so reordering one side alone would put values in the wrong
 * fields.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A common entry of the home page: news, school, club and the like.
 */
public class ComData extends Base implements Parcelable {
    /**
     * No equals or hashCode override, so two entries with the same id are still distinct objects
     * in collections.
     */
    private String id;
    private String title;
    private String summary;
    private String img_url;
    private String detail_url;

    public ComData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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
     * The write order must match the read order in ComData(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields may be null; writeString and readString carry null through, so an unset field
        // stays null after the round trip.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.img_url);
        dest.writeString(this.detail_url);
    }

    protected ComData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.img_url = in.readString();
        this.detail_url = in.readString();
    }

    /**
     * Creator that the platform finds by the name CREATOR to rebuild a ComData; newArray sizes
     * typed arrays.
     */
    public static final Creator<ComData> CREATOR = new Creator<ComData>() {
        @Override
        public ComData createFromParcel(Parcel source) {
            return new ComData(source);
        }

        @Override
        public ComData[] newArray(int size) {
            return new ComData[size];
        }
    };
}
