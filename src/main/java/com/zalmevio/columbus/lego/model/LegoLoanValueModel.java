/*
 * Holds the entered loan amount and explanation as strings and moves them through a Parcel.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LegoLoanValueModel implements Parcelable {
    public String money;
    public String explain;

    public LegoLoanValueModel() {
    }

    /**
     * Reads money then explain, the same order writeToParcel writes them; a mismatch would swap
     * the two strings.
     */
    protected LegoLoanValueModel(Parcel in) {
        money = in.readString();
        explain = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(explain);
    }

    public static final Creator<LegoLoanValueModel> CREATOR = new Creator<LegoLoanValueModel>() {
        @Override
        public LegoLoanValueModel createFromParcel(Parcel in) {
            return new LegoLoanValueModel(in);
        }

        @Override
        public LegoLoanValueModel[] newArray(int size) {
            return new LegoLoanValueModel[size];
        }
    };
}
