/*
 * Holds a start and end time string, read from the JSON keys start_time and end_time through Gson.
 * It travels between Android components as a Parcelable. CREATOR rebuilds it through the protected
 * Parcel constructor.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LegoTimeValueModel implements Parcelable {
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("end_time")
    public String endTime;

    public LegoTimeValueModel() {}

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing either order
     * would swap start and end.
     */
    protected LegoTimeValueModel(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    public static final Parcelable.Creator<LegoTimeValueModel> CREATOR = new Parcelable
            .Creator<LegoTimeValueModel>() {
        @Override
        public LegoTimeValueModel createFromParcel(Parcel source) {
            return new LegoTimeValueModel(source);
        }

        @Override
        public LegoTimeValueModel[] newArray(int size) {
            return new LegoTimeValueModel[size];
        }
    };
}
