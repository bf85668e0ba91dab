/*
 * Carries three course-time counts: a total, bookings for the current week and bookings for the
 * next week. They are mapped from JSON keys by fastjson and Gson. The class is Parcelable, writing
 * and reading the three ints in one fixed order.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * Describe:
 * 我的课程，课程时间
 */

public class MyCourse extends Base implements Parcelable {
    /**
     * Both annotations name the same key, so fastjson and Gson fill each field alike.
     */
    @JSONField(name = "course_time_total")
    @SerializedName("course_time_total")
    private int totalTime;
    @JSONField(name = "booking_time_week_current")
    @SerializedName("booking_time_week_current")
    private int curWeekTime;
    @JSONField(name = "booking_time_week_next")
    @SerializedName("booking_time_week_next")
    private int nextWeekTime;


    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getCurWeekTime() {
        return curWeekTime;
    }

    public void setCurWeekTime(int curWeekTime) {
        this.curWeekTime = curWeekTime;
    }

    public int getNextWeekTime() {
        return nextWeekTime;
    }

    public void setNextWeekTime(int nextWeekTime) {
        this.nextWeekTime = nextWeekTime;
    }

    @Override
    public String toString() {
        return "MyCourse{" +
                "totalTime=" + totalTime +
                ", curWeekTime=" + curWeekTime +
                ", nextWeekTime=" + nextWeekTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is total, current week, next week. MyCourse(Parcel) reads in exactly this
        // order, so reordering one side swaps the values.
        dest.writeInt(this.totalTime);
        dest.writeInt(this.curWeekTime);
        dest.writeInt(this.nextWeekTime);
    }

    public MyCourse() {
    }

    /**
     * Reads back what writeToParcel wrote, in the same order.
     */
    protected MyCourse(Parcel in) {
        this.totalTime = in.readInt();
        this.curWeekTime = in.readInt();
        this.nextWeekTime = in.readInt();
    }

    /**
     * Android uses this to rebuild MyCourse instances and arrays from a Parcel.
     */
    public static final Creator<MyCourse> CREATOR = new Creator<MyCourse>() {
        @Override
        public MyCourse createFromParcel(Parcel source) {
            return new MyCourse(source);
        }

        @Override
        public MyCourse[] newArray(int size) {
            return new MyCourse[size];
        }
    };
}
