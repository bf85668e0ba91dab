/*
 * Represents one calendar day with its month, day and weekday number, plus start and end long
 * values and an enabled flag. Equality and hashing use only month and day. getWeekStr turns the
 * weekday number into a label from a string-array resource. The class is Parcelable, with the
 * boolean stored as a byte.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velritix.yplus.R;
import com.rl.commons.BaseApp;

public class WeekDay implements Parcelable {
    private int month;
    private int day;
    private int week;
    private long start = 0;
    private long end = 0;
    /**
     * Days are enabled by default; start and end default to 0.
     */
    private boolean isEnable = true;


    public WeekDay() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them. isEnable comes back from a
     * byte: any nonzero value is true.
     */
    protected WeekDay(Parcel in) {
        this.month = in.readInt();
        this.day = in.readInt();
        this.week = in.readInt();
        this.start = in.readLong();
        this.end = in.readLong();
        this.isEnable = in.readByte() != 0;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public String getWeekStr(){
        // The week value is 1-based: week 1 reads weeks[0]. A week of 0 or one past the array
        // length throws ArrayIndexOutOfBoundsException.
        String[] weeks = BaseApp.context().getResources().getStringArray(R.array.custom_weekdays);
        return weeks[week - 1];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WeekDay weekDay = (WeekDay) o;

        if (month != weekDay.month) return false;
        return day == weekDay.day;

    }

    @Override
    public int hashCode() {
        int result = month;
        result = 31 * result + day;
        return result;
    }

    @Override
    public String toString() {
        return "WeekDay{" +
                "month=" + month +
                ", day=" + day +
                ", week=" + week +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.week);
        dest.writeLong(this.start);
        dest.writeLong(this.end);
        dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
    }

    public static final Creator<WeekDay> CREATOR = new Creator<WeekDay>() {
        @Override
        public WeekDay createFromParcel(Parcel source) {
            return new WeekDay(source);
        }

        @Override
        public WeekDay[] newArray(int size) {
            return new WeekDay[size];
        }
    };
}
