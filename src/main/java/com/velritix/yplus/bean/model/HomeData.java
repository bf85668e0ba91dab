/*
 * Groups three lists of ComData: new items, course entries and club entries. Each field is bound
 * to its JSON key (new_list, course_list, club_list) for both fastjson and Gson, so the Java names
 * can differ from the keys. The lists pass through Parcels as typed lists decoded with
 * ComData.CREATOR.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velritix.yplus.bean.ComData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeData implements Parcelable{
    @JSONField(name = "new_list")
    @SerializedName("new_list")
    private List<ComData> newList;
    /**
     * The course_list key lands in courseCardList, so code reading course data must use
     * getCourseCardList.
     */
    @JSONField(name = "course_list")
    @SerializedName("course_list")
    private List<ComData> courseCardList;
    @JSONField(name = "club_list")
    @SerializedName("club_list")
    private List<ComData> clubList;

    public List<ComData> getNewList() {
        return newList;
    }

    public void setNewList(List<ComData> newList) {
        this.newList = newList;
    }

    public List<ComData> getCourseCardList() {
        return courseCardList;
    }

    public void setCourseCardList(List<ComData> courseCardList) {
        this.courseCardList = courseCardList;
    }

    public List<ComData> getClubList() {
        return clubList;
    }

    public void setClubList(List<ComData> clubList) {
        this.clubList = clubList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lists are written in the order new, course, club and read back in that order. A null
        // list is written as a marker and comes back as null, not as an empty list.
        dest.writeTypedList(this.newList);
        dest.writeTypedList(this.courseCardList);
        dest.writeTypedList(this.clubList);
    }

    public HomeData() {
    }

    protected HomeData(Parcel in) {
        // Each read must use ComData.CREATOR and follow the write order above, or the lists swap.
        this.newList = in.createTypedArrayList(ComData.CREATOR);
        this.courseCardList = in.createTypedArrayList(ComData.CREATOR);
        this.clubList = in.createTypedArrayList(ComData.CREATOR);
    }

    public static final Parcelable.Creator<HomeData> CREATOR = new Parcelable.Creator<HomeData>() {
        @Override
        public HomeData createFromParcel(Parcel source) {
            return new HomeData(source);
        }

        @Override
        public HomeData[] newArray(int size) {
            return new HomeData[size];
        }
    };

    @Override
    public String toString() {
        // Relies on each ComData's own toString for the list contents.
        return "HomeData{" +
                "newList=" + newList +
                ", courseCardList=" + courseCardList +
                ", clubList=" + clubList +
                '}';
    }
}
