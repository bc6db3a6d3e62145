/*
 * A start and end date pair, both kept as strings, that maps the JSON keys start_date and end_date
 * and can travel inside a Parcel. CostModel nests it as its date field.
 */
package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CostDateModel implements Parcelable{

    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;

    public CostDateModel() {
    }

    /**
     * Reads start then end, mirroring writeToParcel. Swapping either side silently exchanges the
     * two dates.
     */
    protected CostDateModel(Parcel in) {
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

    public static final Creator<CostDateModel> CREATOR = new Creator<CostDateModel>() {
        @Override
        public CostDateModel createFromParcel(Parcel in) {
            return new CostDateModel(in);
        }

        @Override
        public CostDateModel[] newArray(int size) {
            return new CostDateModel[size];
        }
    };
}
