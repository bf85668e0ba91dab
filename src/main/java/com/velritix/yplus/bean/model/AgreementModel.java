/*
 * Holds an agreement's URL and title as public fields with plain accessors, and carries them
 * through Android Parcels. writeToParcel writes the two strings in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the hook the platform calls to
 * rebuild instances and arrays.
 */
package com.velritix.yplus.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AgreementModel implements Parcelable {

    public String agreement_url;
    public String agreement_title;

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public void setAgreement_title(String agreement_title) {
        this.agreement_title = agreement_title;
    }

    @Override
    public String toString() {
        return "AgreementModel{" +
                "agreement_url='" + agreement_url + '\'' +
                ", agreement_title='" + agreement_title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL is written before the title. The Parcel constructor must read in this same order
        // or the two values swap.
        dest.writeString(this.agreement_url);
        dest.writeString(this.agreement_title);
    }

    public AgreementModel() {
    }

    /**
     * Reached only through CREATOR. A field added to writeToParcel must be read here at the same
     * position.
     */
    protected AgreementModel(Parcel in) {
        this.agreement_url = in.readString();
        this.agreement_title = in.readString();
    }

    public static final Parcelable.Creator<AgreementModel> CREATOR = new Parcelable.Creator<AgreementModel>() {
        @Override
        public AgreementModel createFromParcel(Parcel source) {
            return new AgreementModel(source);
        }

        @Override
        public AgreementModel[] newArray(int size) {
            return new AgreementModel[size];
        }
    };
}
