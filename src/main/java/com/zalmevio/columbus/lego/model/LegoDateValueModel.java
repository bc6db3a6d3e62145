/*
 * Carries the start and end date strings and moves them through a Parcel in a fixed order.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LegoDateValueModel implements Parcelable {
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;

    public LegoDateValueModel() {
    }

    /**
     * Reads start then end date, matching writeToParcel; readString returns null for a null
     * written by writeString, so unset dates survive the round trip.
     */
    protected LegoDateValueModel(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    public static final Creator<LegoDateValueModel> CREATOR = new Creator<LegoDateValueModel>() {
        @Override
        public LegoDateValueModel createFromParcel(Parcel in) {
            return new LegoDateValueModel(in);
        }

        @Override
        public LegoDateValueModel[] newArray(int size) {
            return new LegoDateValueModel[size];
        }
    };
}
