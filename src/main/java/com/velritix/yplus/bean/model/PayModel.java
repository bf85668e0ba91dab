/*
 * Carries the two payment payloads, wxPay and aliPay, and passes them between components as a
 * Parcelable. Only these two fields are written and read, wxPay first and aliPay second, and the
 * Parcel constructor must keep that order.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velritix.yplus.bean.AliPay;
import com.velritix.yplus.bean.Base;
import com.velritix.yplus.bean.WeChatPay;

public class PayModel extends Base implements Parcelable {
    private WeChatPay wxPay;
    private AliPay aliPay;

    public WeChatPay getWxPay() {
        return wxPay;
    }

    public void setWxPay(WeChatPay wxPay) {
        this.wxPay = wxPay;
    }

    public AliPay getAliPay() {
        return aliPay;
    }

    public void setAliPay(AliPay aliPay) {
        this.aliPay = aliPay;
    }

    @Override
    public String toString() {
        return "PayModel{" +
                "wxPay=" + wxPay +
                ", aliPay=" + aliPay +
                '}';
    }

    public PayModel() {
    }

    protected PayModel(Parcel in) {
        // Each nested object is read with its own class's loader so its Parcelable class can be
        // found; either comes back null if null was written.
        this.wxPay = in.readParcelable(WeChatPay.class.getClassLoader());
        this.aliPay = in.readParcelable(AliPay.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.wxPay, flags);
        dest.writeParcelable(this.aliPay, flags);
    }

    public static final Parcelable.Creator<PayModel> CREATOR = new Parcelable.Creator<PayModel>() {
        @Override
        public PayModel createFromParcel(Parcel source) {
            return new PayModel(source);
        }

        @Override
        public PayModel[] newArray(int size) {
            return new PayModel[size];
        }
    };
}
