/*
 * Parcelable item on sale whose six String fields and nested AgreementModel travel together
 * through a Parcel. writeToParcel writes the six Strings and then the agreement with
 * writeParcelable, and the Parcel constructor reads them back in that order, loading the agreement
 * with AgreementModel's class loader. An unset agreement is written and read back as null.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable item on sale (a club card or a course card) with its detail link and agreement.
 * price is a whole number as a String; member_type is "1".."3".
 */
public class CommodityModel implements Parcelable {
    private String id;
    private String name;
    /**
     * Held as text, so compareTo on two prices compares characters: "99" orders after "100";
     * numeric use needs parsing first.
     */
    private String price;
    private String img_url;
    private String detail_url;
    private String member_type;
    private AgreementModel agreement;

    public CommodityModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public AgreementModel getAgreement() {
        return agreement;
    }

    public void setAgreement(AgreementModel agreement) {
        this.agreement = agreement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in CommodityModel(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.img_url);
        dest.writeString(this.detail_url);
        dest.writeString(this.member_type);
        // writeParcelable records the agreement's class name before its contents, so the read side
        // can find its Creator; flags are passed on unchanged.
        dest.writeParcelable(this.agreement, flags);
    }

    protected CommodityModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.img_url = in.readString();
        this.detail_url = in.readString();
        this.member_type = in.readString();
        // Passing AgreementModel's class loader lets the Parcel resolve the app class named in the
        // data.
        this.agreement = in.readParcelable(AgreementModel.class.getClassLoader());
    }

    /**
     * Creator used when a CommodityModel is read back from a Parcel or Bundle.
     */
    public static final Creator<CommodityModel> CREATOR = new Creator<CommodityModel>() {
        @Override
        public CommodityModel createFromParcel(Parcel source) {
            return new CommodityModel(source);
        }

        @Override
        public CommodityModel[] newArray(int size) {
            return new CommodityModel[size];
        }
    };
}
