/*
 * Describes one course card: number, course title, validity dates, clubs and a status code.
 * getStatusDesc turns the code into localized text through a helper that reads resources from
 * MyApp's context. equals and hashCode identify cards by number alone. The card is passed between
 * Android components as a Parcelable, written and read field by field in one fixed order.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;

public class CourseCardModel implements Parcelable{

    private String id;

    private String number;

    private String course_title;

    private String start_indate;

    private String end_indate;

    private String clubs;

    private int status;

    /**
     * Looks up a string resource through MyApp's application context, so no Context has to be
     * passed in.
     */
    private String getString(int id){
        return MyApp.context().getString(id);
    }

    /**
     * Codes 0 to 5 map to resources, with 2 and 3 pointing at different resources. Any other code,
     * such as -1, leaves the initial empty string.
     */
    public String getStatusDesc(){
        String status = "";
        switch (this.status) {
            case 0:
                status = getString(R.string.str_status_inactivated);
                break;
            case 1:
                status = getString(R.string.str_status_using);
                break;
            case 2:
                status = getString(R.string.str_status_expired);
                break;
            case 3:
                status = getString(R.string.expired);
                break;
            case 4:
                status = getString(R.string.str_status_transferred);
                break;
            case 5:
                status = getString(R.string.str_status_frozen);
                break;
        }
        return status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getStart_indate() {
        return start_indate;
    }

    public void setStart_indate(String start_indate) {
        this.start_indate = start_indate;
    }

    public String getEnd_indate() {
        return end_indate;
    }

    public void setEnd_indate(String end_indate) {
        this.end_indate = end_indate;
    }

    public String getClubs() {
        return clubs;
    }

    public void setClubs(String clubs) {
        this.clubs = clubs;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CourseCardModel{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", course_title='" + course_title + '\'' +
                ", start_indate='" + start_indate + '\'' +
                ", end_indate='" + end_indate + '\'' +
                ", clubs='" + clubs + '\'' +
                ", status=" + status +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseCardModel that = (CourseCardModel) o;

        return number != null ? number.equals(that.number) : that.number == null;

    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing number alone, with 0 for null, so equal cards share a hash
        // code.
        return number != null ? number.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.number);
        dest.writeString(this.course_title);
        dest.writeString(this.start_indate);
        dest.writeString(this.end_indate);
        dest.writeString(this.clubs);
        dest.writeInt(this.status);
    }

    public CourseCardModel() {
    }

    /**
     * Number-only instance, enough to compare against full cards through equals.
     */
    public CourseCardModel(String number) {
        this.number = number;
    }

    protected CourseCardModel(Parcel in) {
        this.id = in.readString();
        this.number = in.readString();
        this.course_title = in.readString();
        this.start_indate = in.readString();
        this.end_indate = in.readString();
        this.clubs = in.readString();
        this.status = in.readInt();
    }

    /**
     * Used by the platform to recreate cards from a Parcel through the protected constructor, and
     * to size typed arrays.
     */
    public static final Parcelable.Creator<CourseCardModel> CREATOR = new Parcelable.Creator<CourseCardModel>() {
        @Override
        public CourseCardModel createFromParcel(Parcel source) {
            return new CourseCardModel(source);
        }

        @Override
        public CourseCardModel[] newArray(int size) {
            return new CourseCardModel[size];
        }
    };
}
