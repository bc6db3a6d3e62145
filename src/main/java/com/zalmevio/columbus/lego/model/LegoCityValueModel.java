/*
 * Holds the chosen start and end cities and passes them through a Parcel; Gson maps the JSON keys
 * start_city and end_city onto the fields.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.cost.model.CityModel;

public class LegoCityValueModel implements Parcelable{
    @SerializedName("start_city")
    public CityModel startCity;

    @SerializedName("end_city")
    public CityModel endCity;

    public LegoCityValueModel() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them, start city then end city;
     * swapping either side would swap the cities.
     */
    protected LegoCityValueModel(Parcel in) {
        startCity = in.readParcelable(CityModel.class.getClassLoader());
        endCity = in.readParcelable(CityModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null city can be written, and writeParcelable records it so the matching
        // readParcelable returns null.
        dest.writeParcelable(startCity,flags);
        dest.writeParcelable(endCity,flags);
    }

    public static final Creator<LegoCityValueModel> CREATOR = new Creator<LegoCityValueModel>() {
        @Override
        public LegoCityValueModel createFromParcel(Parcel in) {
            return new LegoCityValueModel(in);
        }

        @Override
        public LegoCityValueModel[] newArray(int size) {
            return new LegoCityValueModel[size];
        }
    };
}
