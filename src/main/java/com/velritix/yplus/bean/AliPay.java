/*
 * Parcelable with no fields of its own: a round trip through a Parcel writes and reads nothing and
 * yields a new empty instance.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Alipay payment parameters; only PayModel carries them.
 */
public class AliPay extends Base implements Parcelable {

    public AliPay() {
    }

    /**
     * Reads nothing, matching writeToParcel; both sides must change together if fields are added.
     */
    protected AliPay(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AliPay> CREATOR = new Creator<AliPay>() {
        @Override
        public AliPay createFromParcel(Parcel source) {
            return new AliPay(source);
        }

        @Override
        public AliPay[] newArray(int size) {
            return new AliPay[size];
        }
    };
}
