/*
 * Holds one identity document's type code, holder name, number and authentication value. These are
 * mapped from snake_case JSON keys for both fastjson and Gson. The class can be passed between
 * Android components as a Parcelable and copied with clone. getTypeDesc turns the type code into a
 * localized label through the application context.
 */
package com.velritix.yplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velritix.yplus.MyApp;
import com.velritix.yplus.R;
import com.google.gson.annotations.SerializedName;

/**
 * 证件信息
 */

public class IDCard extends Base implements Cloneable, Parcelable {
    /**
     * Each field has both a fastjson and a Gson annotation, so either parser maps the same JSON
     * key.
     */
    @JSONField(name = "card_type")
    @SerializedName("card_type")
    private String cardType;
    @JSONField(name = "card_name")
    @SerializedName("card_name")
    private String cardName;
    @JSONField(name = "card_number")
    @SerializedName("card_number")
    private String cardNumber;
    @JSONField(name = "card_authentication")
    @SerializedName("card_authentication")
    private int cardAuthority;

    private String getString(int resId){
        return MyApp.context().getString(resId);
    }

    /**
     * Maps the string code to a resource label: "1" gives the str_ID_card string. Any other code
     * gives "". cardType must not be null, because equals is called on it.
     */
    public String getTypeDesc() {
        String res = "";
        if (cardType.equals("0")) {
            res = getString(R.string.str_Officer_certificate);
        } else if (cardType.equals("1")) {
            res = getString(R.string.str_ID_card);
        } else if (cardType.equals("2")) {
            res = getString(R.string.str_passport);
        }

        return res;
    }


    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getCardAuthority() {
        return cardAuthority;
    }

    public void setCardAuthority(int cardAuthority) {
        this.cardAuthority = cardAuthority;
    }

    @Override
    public String toString() {
        return "IDCard{" +
                "cardType='" + cardType + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardAuthority=" + cardAuthority +
                '}';
    }

    @Override
    public Object clone() {
        IDCard o = null;
        try {
            o = (IDCard) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardType);
        dest.writeString(this.cardName);
        dest.writeString(this.cardNumber);
        dest.writeInt(this.cardAuthority);
    }

    public IDCard() {
    }

    protected IDCard(Parcel in) {
        this.cardType = in.readString();
        this.cardName = in.readString();
        this.cardNumber = in.readString();
        this.cardAuthority = in.readInt();
    }

    /**
     * Android uses this to rebuild IDCard instances and arrays from a Parcel.
     */
    public static final Creator<IDCard> CREATOR = new Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel source) {
            return new IDCard(source);
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };
}
