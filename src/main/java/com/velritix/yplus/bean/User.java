/*
 * Parcelable profile of a user with eight String fields and plain getters and setters. Seven
 * fields carry matching fastjson JSONField and Gson SerializedName annotations, so both libraries
 * map the same snake_case JSON keys, for instance user_id to userId and certificate_name to
 * userName. birth has no annotation and is matched by its own name in both. writeToParcel and the
 * Parcel constructor move all eight fields in one fixed order.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * The user's basic information.
 * birth is "yyyy-MM-dd" or "" when unknown; DataLogic.saveUser reads it unchecked.
 */
public class User extends Base implements Parcelable {
    /**
     * The JSONField and SerializedName names must stay equal, or fastjson and Gson would read
     * different keys into the same field.
     */
    @JSONField(name = "user_id")
    @SerializedName("user_id")
    private String userId;
    @JSONField(name = "nick_name")
    @SerializedName("nick_name")
    private String nickName;
    @JSONField(name = "phone")
    @SerializedName("phone")
    private String userPhone;
    /**
     * The key profile_image_url is stored as avatar.
     */
    @JSONField(name = "profile_image_url")
    @SerializedName("profile_image_url")
    private String avatar;
    @JSONField(name = "gender")
    @SerializedName("gender")
    private String userGender;
    /**
     * With no annotation, both libraries bind the key named birth; renaming the field or its
     * accessors changes the JSON key.
     */
    private String birth;
    @JSONField(name = "email")
    @SerializedName("email")
    private String userEmail;
    /**
     * The key certificate_name lands in userName, not nickName, which holds nick_name.
     */
    @JSONField(name = "certificate_name")
    @SerializedName("certificate_name")
    private String userName;

    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in User(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight writes; adding a field means adding a write here and a read at the same position
        // in User(Parcel).
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.userPhone);
        dest.writeString(this.avatar);
        dest.writeString(this.userGender);
        dest.writeString(this.birth);
        dest.writeString(this.userEmail);
        dest.writeString(this.userName);
    }

    protected User(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.userPhone = in.readString();
        this.avatar = in.readString();
        this.userGender = in.readString();
        this.birth = in.readString();
        this.userEmail = in.readString();
        this.userName = in.readString();
    }

    /**
     * Rebuilds a User through the protected Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
