/*
 * Container for a signed-in session that pairs a User with an IDCard, a MyCourse and an access
 * token, with plain getters and setters. It is not Parcelable; three fields are renamed from
 * snake_case JSON keys by matching fastjson and Gson annotations, while user binds by its own
 * name.
 */
package com.velritix.yplus.bean.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velritix.yplus.bean.IDCard;
import com.velritix.yplus.bean.MyCourse;
import com.velritix.yplus.bean.User;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user: profile, identity card, course hours and access token.
 */
public class UserModel {
    /**
     * Unannotated, so its JSON key is user.
     */
    private User user;
    @JSONField(name = "id_card")
    @SerializedName("id_card")
    private IDCard idCard;
    @JSONField(name = "my_course")
    @SerializedName("my_course")
    private MyCourse myCourse;
    @JSONField(name = "access_token")
    @SerializedName("access_token")
    private String accessToken;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public IDCard getIdCard() {
        return idCard;
    }

    public void setIdCard(IDCard idCard) {
        this.idCard = idCard;
    }

    public MyCourse getMyCourse() {
        return myCourse;
    }

    public void setMyCourse(MyCourse myCourse) {
        this.myCourse = myCourse;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
