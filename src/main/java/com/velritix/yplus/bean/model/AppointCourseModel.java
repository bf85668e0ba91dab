/*
 * Describes one booked course entry: identifiers, a time string, a card title, a numeric status
 * and the CourseModel it points to. getStatusDesc and isCancel both read course_status. The first
 * maps it to display text and the second decides whether the entry can be cancelled. getWeekStr
 * derives a weekday label from the nested course's start time. The object moves between Android
 * components as a Parcelable, with the nested CourseModel parcelled inside it.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.rl.commons.BaseApp;
import com.rl.commons.utils.DateUtil;
import com.velritix.yplus.constants.Constants;

import java.util.Calendar;

public class AppointCourseModel implements Parcelable{

    private String id;

    private String number;

    private String time;

    private String card_title;

    private int course_status;

    private CourseModel course;

    private String getString(int id){
        return MyApp.context().getString(id);
    }

    /**
     * Maps course_status to text. The four Constants.CourseStatus cases use string resources
     * through MyApp.context(), code 5 returns a hard-coded literal, and any other value falls to
     * the default literal, so every status yields some text.
     */
    public String getStatusDesc(){
        String status ;
        switch (course_status) {
            case Constants.CourseStatus.APPOINTMENT:
                status = MyApp.context().getString(R.string.course_book);
                break;
            case Constants.CourseStatus.SIGNED_IN:
                status = MyApp.context().getString(R.string.course_signed);
                break;
            case Constants.CourseStatus.NOT_SIGN:
                status = MyApp.context().getString(R.string.course_not_sign);
                break;
            case Constants.CourseStatus.SUBSCRIBE:
                status = MyApp.context().getString(R.string.course_subscribe);
                break;
            case 5:
                status = "排队中";
                break;
            default:
                status = "未知";
                break;
        }
        return status;
    }

    /**
     * 是否可取消预约
     * @return
     */
    public boolean isCancel(){
        // True for APPOINTMENT and for code 5, the same code that gets its own literal in
        // getStatusDesc. Every other status is not cancellable.
        return course_status == Constants.CourseStatus.APPOINTMENT || course_status == 5;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCard_title() {
        return card_title;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    public int getCourse_status() {
        return course_status;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public CourseModel getCourse() {
        return course;
    }

    public void setCourse(CourseModel course) {
        this.course = course;
    }

    /**
     * The course must be set, since it is dereferenced without a check. Calendar.DAY_OF_WEEK runs
     * from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index of 0 to 6. For a
     * Wednesday start the value 4 selects weeks[3], so R.array.weeks must list seven names
     * starting with Sunday.
     */
    public String getWeekStr() {
        String[] weeks = BaseApp.context().getResources().getStringArray(R.array.weeks);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(DateUtil.getDateMills(course.getStart_time()));
        int week = cal.get(Calendar.DAY_OF_WEEK);
        return weeks[week-1];
    }

    @Override
    public String toString() {
        return "AppointCourseModel{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", time='" + time + '\'' +
                ", card_title='" + card_title + '\'' +
                ", course_status=" + course_status +
                ", course=" + course +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.number);
        dest.writeString(this.time);
        dest.writeString(this.card_title);
        dest.writeInt(this.course_status);
        // The nested course is written as a Parcelable and read back with CourseModel's class
        // loader. This write order must match the Parcel constructor.
        dest.writeParcelable(this.course, flags);
    }

    public AppointCourseModel() {
    }

    protected AppointCourseModel(Parcel in) {
        this.id = in.readString();
        this.number = in.readString();
        this.time = in.readString();
        this.card_title = in.readString();
        this.course_status = in.readInt();
        this.course = in.readParcelable(CourseModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<AppointCourseModel> CREATOR = new Parcelable.Creator<AppointCourseModel>() {
        @Override
        public AppointCourseModel createFromParcel(Parcel source) {
            return new AppointCourseModel(source);
        }

        @Override
        public AppointCourseModel[] newArray(int size) {
            return new AppointCourseModel[size];
        }
    };
}
