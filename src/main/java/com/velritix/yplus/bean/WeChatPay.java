/*
 * Parcelable with no fields of its own: a round trip through a Parcel writes and reads nothing and
 * yields a new empty instance.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeChat Pay payment parameters; only PayModel carries them.
 */
public class WeChatPay extends Base implements Parcelable {

    public WeChatPay() {
    }

    /**
     * Reads nothing, matching writeToParcel; both sides must change together if any fields are
     * added.
     */
    protected WeChatPay(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<WeChatPay> CREATOR = new Creator<WeChatPay>() {
        @Override
        public WeChatPay createFromParcel(Parcel source) {
            return new WeChatPay(source);
        }

        @Override
        public WeChatPay[] newArray(int size) {
            return new WeChatPay[size];
        }
    };
}
