/*
 * Latitude/longitude pair read from the JSON keys lat and lng and carried between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the two doubles
 * in the same order, latitude then longitude, or the values come back swapped.
 */
package com.zalmevio.columbus.schedule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Poi location
 */
public class LatLngModel implements Parcelable {

    @SerializedName("lat")
    public double latitude;
    @SerializedName("lng")
    public double longitude;

    public LatLngModel() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    protected LatLngModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<LatLngModel> CREATOR = new Creator<LatLngModel>() {
        @Override
        public LatLngModel createFromParcel(Parcel in) {
            return new LatLngModel(in);
        }

        @Override
        public LatLngModel[] newArray(int size) {
            return new LatLngModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds only two doubles and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
