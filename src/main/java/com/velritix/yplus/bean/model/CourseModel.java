/*
 * Describes one course session: identifiers, text, timing strings, booking and queue counters, a
 * teacher and a club. It serves three consumers. JSON mapping binds picUrl to the key
 * summary_img_url for both fastjson and Gson. A multi-type list adapter gets a layout choice from
 * getItemType, based on status. Android Parcels use a write order that the protected constructor
 * repeats. Helper methods derive display values, formatting start_time and end_time with DateUtil
 * and building a booking or waiting-list counter from the four count fields.
 */
package com.velritix.yplus.bean.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velritix.yplus.R;
import com.velritix.yplus.bean.Club;
import com.velritix.yplus.bean.Teacher;
import com.google.gson.annotations.SerializedName;
import com.rl.commons.utils.DateUtil;

public class CourseModel implements Parcelable, MultiItemEntity{

    /**
     * The two values getItemType can return, picked by status.
     */
    public static final int ITEM_VIEW_BOOK_ENABLE = 1;
    public static final int ITEM_VIEW_BOOK_DISABLE = 2;

    private String id;

    private String title;

    private String type;

    private String summary;

    private String detail_url;

    /**
     * Defaults to 1, so an instance whose status is never set reports ITEM_VIEW_BOOK_DISABLE from
     * getItemType.
     */
    private int status = 1;

    private int time;

    private int order_count;

    private int order_total;

    private int queue_count;

    private int queue_total;

    private String lanauge;

    private String start_time;

    private String end_time;
    @JSONField(name = "summary_img_url")
    @SerializedName("summary_img_url")
    private String picUrl;

    /**
     * Starts as an empty string, though a Parcel or the setter can still put null here.
     */
    private String sign_flag = "";

    private Teacher teacher;

    private Club club;

    public CourseModel() {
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

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getOrder_count() {
        return order_count;
    }

    public void setOrder_count(int order_count) {
        this.order_count = order_count;
    }

    public int getOrder_total() {
        return order_total;
    }

    public void setOrder_total(int order_total) {
        this.order_total = order_total;
    }

    public int getQueue_count() {
        return queue_count;
    }

    public void setQueue_count(int queue_count) {
        this.queue_count = queue_count;
    }

    public int getQueue_total() {
        return queue_total;
    }

    public void setQueue_total(int queue_total) {
        this.queue_total = queue_total;
    }

    public String getLanauge() {
        return lanauge;
    }

    public void setLanauge(String lanauge) {
        this.lanauge = lanauge;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getSign_flag() {
        return sign_flag;
    }

    public void setSign_flag(String sign_flag) {
        this.sign_flag = sign_flag;
    }

    /**
     * Converts start_time to milliseconds with DateUtil, then formats it with getTimeStr2. If
     * either step throws, the exception is swallowed and an empty string is returned.
     */
    public String getStart(){
        String time = "";
        try {
            time = DateUtil.getTimeStr2(DateUtil.getDateMills(start_time));
        } catch (Exception e){

        }
        return time;
    }

    /**
     * Applies the same conversion as getStart to end_time, with the same empty-string result on
     * failure.
     */
    public String getEnd(){
        String time = "";
        try {
            time = DateUtil.getTimeStr2(DateUtil.getDateMills(end_time));
        } catch (Exception e){

        }
        return time;
    }

    /**
     * Formats the date part of start_time through DateUtil.getDateStr, again returning an empty
     * string if parsing or formatting throws.
     */
    public String getStartDate(){
        String date = "";
        try {
            date = DateUtil.getDateStr(DateUtil.getDateMills(start_time));
        } catch (Exception e){

        }
        return date;
    }

    /**
     *
     * @return 是否为public类型的课程
     */
    public boolean isCancel(){
        // Calls equals on the literal, so a null type gives false instead of throwing.
        return "public".equals(type);
    }

    /**
     * Returns an empty string unless order_total is positive and order_count has not passed it.
     * The waiting-list text is chosen only when bookings are full and queue_count lies between 1
     * and queue_total; otherwise the booking counts are shown. For example, 20 of 20 booked with a
     * queue of 3 of 5 gives num_of_wait plus "(3/5)", while 12 of 20 gives num_of_book plus
     * "(12/20)".
     */
    public String getNumTips(Context context){
        String tips = "";
        if(order_total>0 && order_count<=order_total){
            if(queue_count>0 && queue_count <= queue_total && order_count == order_total){
                tips = context.getString(R.string.num_of_wait)+String.format("(%d/%d)", queue_count, queue_total);
            }else {
                tips = context.getString(R.string.num_of_book)+String.format("(%d/%d)", order_count, order_total);
            }
        }
        return tips;
    }

    @Override
    public String toString() {
        return "CourseModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", summary='" + summary + '\'' +
                ", detail_url='" + detail_url + '\'' +
                ", status=" + status +
                ", time=" + time +
                ", order_count=" + order_count +
                ", order_total=" + order_total +
                ", queue_count=" + queue_count +
                ", queue_total=" + queue_total +
                ", lanauge='" + lanauge + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", teacher=" + teacher +
                ", club=" + club +
                '}';
    }

    /**
     * Status 0 selects ITEM_VIEW_BOOK_ENABLE (1). Every other status, including the default 1,
     * selects ITEM_VIEW_BOOK_DISABLE (2).
     */
    @Override
    public int getItemType() {
        return status==0?ITEM_VIEW_BOOK_ENABLE:ITEM_VIEW_BOOK_DISABLE;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.summary);
        dest.writeString(this.detail_url);
        dest.writeInt(this.status);
        dest.writeInt(this.time);
        dest.writeInt(this.order_count);
        dest.writeInt(this.order_total);
        dest.writeInt(this.queue_count);
        dest.writeInt(this.queue_total);
        dest.writeString(this.lanauge);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.picUrl);
        dest.writeParcelable(this.teacher, flags);
        dest.writeParcelable(this.club, flags);
        dest.writeString(this.sign_flag);
    }

    /**
     * Teacher and club are read with their own class loaders so their CREATORs can be found.
     * sign_flag comes last, matching writeToParcel.
     */
    protected CourseModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.summary = in.readString();
        this.detail_url = in.readString();
        this.status = in.readInt();
        this.time = in.readInt();
        this.order_count = in.readInt();
        this.order_total = in.readInt();
        this.queue_count = in.readInt();
        this.queue_total = in.readInt();
        this.lanauge = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.picUrl = in.readString();
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.club = in.readParcelable(Club.class.getClassLoader());
        this.sign_flag = in.readString();
    }

    /**
     * Rebuilds courses for Parcel readers such as AppointCourseModel, which reads its nested
     * course with this class's loader.
     */
    public static final Parcelable.Creator<CourseModel> CREATOR = new Parcelable.Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel source) {
            return new CourseModel(source);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };
}
