/*
 * Parcelable value object for a club, with five String fields, identity by id alone and display
 * text by name. equals and hashCode both use only id, so two clubs with different names but the
 * same id count as one in sets and lists, and two clubs with null ids are equal. writeToParcel and
 * the Parcel constructor move the five fields as Strings in the same fixed order.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club (store) of the chain.
 */
public class Club extends Base implements Parcelable {
    private String id;
    private String name;
    private String title;
    private String room;
    private String summary;

    public Club() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * The club chooser shows each club by its name.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Two clubs are the same club when their ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Club)) return false;
        Club other = (Club) o;
        // Null-safe compare: a null id equals only another null id, and ids "7" and "7" match
        // whatever the names and rooms are.
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Club(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.room);
        dest.writeString(this.summary);
    }

    protected Club(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.room = in.readString();
        this.summary = in.readString();
    }

    /**
     * Looked up by the platform through the public static CREATOR field to rebuild a Club from a
     * Parcel.
     */
    public static final Creator<Club> CREATOR = new Creator<Club>() {
        @Override
        public Club createFromParcel(Parcel source) {
            return new Club(source);
        }

        @Override
        public Club[] newArray(int size) {
            return new Club[size];
        }
    };
}
