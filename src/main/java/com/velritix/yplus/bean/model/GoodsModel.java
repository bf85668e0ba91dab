/*
 * Parcelable goods line with four String fields; only picUrl is renamed for JSON, mapped from
 * pic_url by both fastjson and Gson annotations, while id, title and price bind by their own
 * names. The four fields cross a Parcel in the order id, title, price, picUrl on both sides.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable goods line of an order: title, price and picture.
 */
public class GoodsModel implements Parcelable {
    private String id;
    private String title;
    /**
     * price is a String, so any arithmetic on it needs parsing first.
     */
    private String price;
    /**
     * The two annotation names must match so both JSON libraries fill picUrl from the same key.
     */
    @JSONField(name = "pic_url")
    @SerializedName("pic_url")
    private String picUrl;

    public GoodsModel() {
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in GoodsModel(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.picUrl);
    }

    protected GoodsModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.picUrl = in.readString();
    }

    /**
     * Rebuilds a GoodsModel from a Parcel through the protected constructor.
     */
    public static final Creator<GoodsModel> CREATOR = new Creator<GoodsModel>() {
        @Override
        public GoodsModel createFromParcel(Parcel source) {
            return new GoodsModel(source);
        }

        @Override
        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };
}
