/*
 * Describes one club membership card: dates, clubs, counts of days and uses, a type code and a
 * status code. getStatusDesc and getTypeDesc turn the two codes into localized text through the
 * shared getString helper, and return an empty string for codes they do not list. Identity rests
 * on the card number alone, because equals and hashCode compare only number, so cards can be
 * matched in collections even when other fields differ. The card moves between Android components
 * as a Parcelable whose write and read sequences must stay in step.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;

public class ClubCardModel implements Parcelable{
    private String id;
    private String number;
    private String begin_date;
    private String end_date;
    /**
     * 可使用门店
     */
    private String clubs;
    /**
     * 1时间点
     * 2次数
     * 3延期
     */
    private int type;
    /**
     * Status code read by getStatusDesc. Values 0 to 5 have text, and anything else shows as an
     * empty string.
     */
    private int status;
    /**
     * 延期天数
     */
    private String delay_days;
    /**
     * 延期次数
     */
    private String delay_numbers;
    /**
     * 剩余天数
     */
    private String use_days;
    /**
     * 剩余次数
     */
    private String use_numbers;
    private String goods_id;
    /**
     * 可使用次数
     */
    private String usable_times;

    private String title;

    private int member_type;
    /**
     * 是否展期
     */
    private int extend_num;

    /**
     * Resolves a string resource through the application context held by MyApp, so these model
     * methods need no Context argument.
     */
    private String getString(int id){
        return MyApp.context().getString(id);
    }

    /**
     * Starts from an empty string and overwrites it only for codes 0 to 5. Codes 2 and 3 use
     * different resources, str_status_expired and expired. For example, status 7 returns "".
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

    /**
     * Follows the same pattern for type. Codes 1, 2 and 3 map to resources, and any other code,
     * including the 0 of a fresh instance, yields an empty string.
     */
    public String getTypeDesc(){
        String type = "";
        switch (this.type) {
            case 1:
                type = getString(R.string.str_type_time);
                break;
            case 2:
                type = getString(R.string.str_type_count);
                break;
            case 3:
                type = getString(R.string.str_type_delay);
                break;
        }
        return type;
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

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getClubs() {
        return clubs;
    }

    public void setClubs(String clubs) {
        this.clubs = clubs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDelay_days() {
        return delay_days;
    }

    public void setDelay_days(String delay_days) {
        this.delay_days = delay_days;
    }

    public String getDelay_numbers() {
        return delay_numbers;
    }

    public void setDelay_numbers(String delay_numbers) {
        this.delay_numbers = delay_numbers;
    }

    public String getUse_days() {
        return use_days;
    }

    public void setUse_days(String use_days) {
        this.use_days = use_days;
    }

    public String getUse_numbers() {
        return use_numbers;
    }

    public void setUse_numbers(String use_numbers) {
        this.use_numbers = use_numbers;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUsable_times() {
        return usable_times;
    }

    public void setUsable_times(String usable_times) {
        this.usable_times = usable_times;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    public int getExtend_num() {
        return extend_num;
    }

    public void setExtend_num(int extend_num) {
        this.extend_num = extend_num;
    }

    /**
     * Labels begin_date and end_date as start_indate and end_indate, and leaves out title,
     * usable_times, member_type and extend_num.
     */
    @Override
    public String toString() {
        return "ClubCardModel{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", start_indate='" + begin_date + '\'' +
                ", end_indate='" + end_date + '\'' +
                ", clubs='" + clubs + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", delay_days='" + delay_days + '\'' +
                ", delay_numbers='" + delay_numbers + '\'' +
                ", use_days='" + use_days + '\'' +
                ", use_numbers='" + use_numbers + '\'' +
                ", goods_id='" + goods_id + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClubCardModel that = (ClubCardModel) o;

        return number != null ? number.equals(that.number) : that.number == null;

    }

    @Override
    public int hashCode() {
        // A null number hashes to 0, which matches equals treating two null numbers as equal.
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
        dest.writeString(this.begin_date);
        dest.writeString(this.end_date);
        dest.writeString(this.clubs);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.delay_days);
        dest.writeString(this.delay_numbers);
        dest.writeString(this.use_days);
        dest.writeString(this.use_numbers);
        dest.writeString(this.goods_id);
        dest.writeString(this.title);
        dest.writeInt(this.extend_num);
        dest.writeInt(this.member_type);
    }

    public ClubCardModel() {
    }

    /**
     * Builds a card holding only a number, which is enough for equals and hashCode, for example to
     * find a card in a list by number.
     */
    public ClubCardModel(String number) {
        this.number = number;
    }

    /**
     * Reached through CREATOR. The read order copies writeToParcel field for field.
     */
    protected ClubCardModel(Parcel in) {
        this.id = in.readString();
        this.number = in.readString();
        this.begin_date = in.readString();
        this.end_date = in.readString();
        this.clubs = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.delay_days = in.readString();
        this.delay_numbers = in.readString();
        this.use_days = in.readString();
        this.use_numbers = in.readString();
        this.goods_id = in.readString();
        this.title = in.readString();
        this.extend_num = in.readInt();
        this.member_type = in.readInt();
    }

    /**
     * The entry point Android uses to rebuild cards, and arrays of cards, from a Parcel.
     */
    public static final Parcelable.Creator<ClubCardModel> CREATOR = new Parcelable.Creator<ClubCardModel>() {
        @Override
        public ClubCardModel createFromParcel(Parcel source) {
            return new ClubCardModel(source);
        }

        @Override
        public ClubCardModel[] newArray(int size) {
            return new ClubCardModel[size];
        }
    };
}
