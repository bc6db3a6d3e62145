/*
 * One leg of a trip schedule: start and end cities, start and end time strings, and the vehicle
 * read from the JSON key transport. The four boolean status flags start as true and are not
 * written to the Parcel, so a copy read back from a Parcel has them all true again.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.cost.model.CityModel;

public class LegoScheduleItemModel implements Parcelable {
    @SerializedName("start_city")
    public CityModel startCity;

    @SerializedName("end_city")
    public CityModel endCity;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("transport")
    public String vehicle;

    public boolean startTimeStatus = true;

    public boolean vehicleStatus = true;

    public boolean startCityStatus = true;

    public boolean endCityStatus = true;


    public LegoScheduleItemModel() {

    }

    public LegoScheduleItemModel(Parcel in) {
        startCity = in.readParcelable(CityModel.class.getClassLoader());
        endCity = in.readParcelable(CityModel.class.getClassLoader());
        startTime = in.readString();
        endTime = in.readString();
        vehicle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Cities are written with PARCELABLE_WRITE_RETURN_VALUE instead of the flags passed in;
        // the Parcel constructor reads the five values back in this same order.
        dest.writeParcelable(startCity, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(endCity, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(vehicle);
    }


    public static final Parcelable.Creator<LegoScheduleItemModel> CREATOR = new Parcelable.Creator<LegoScheduleItemModel>() {
        @Override
        public LegoScheduleItemModel createFromParcel(Parcel source) {
            return new LegoScheduleItemModel(source);
        }

        @Override
        public LegoScheduleItemModel[] newArray(int size) {
            return new LegoScheduleItemModel[size];
        }
    };
}
