/*
 * Named place with a LatLngModel position, built from JSON, from a Parcel or from an AMapLocation
 * fix. The nested location is parceled as its own Parcelable, so it gets its own CREATOR and class
 * loader on the way back.
 */
package com.zalmevio.columbus.schedule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;
import com.google.gson.annotations.SerializedName;

/**
 * Poi data model
 */
public class PoiModel implements Parcelable {
    public String name;
    @SerializedName("location")
    public LatLngModel location;

    /**
     * Creates the location up front so callers of this constructor can write latitude and
     * longitude without a null check.
     */
    public PoiModel() {
        location = new LatLngModel();
    }

    protected PoiModel(Parcel in) {
        name = in.readString();
        location = in.readParcelable(LatLngModel.class.getClassLoader());
    }

    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };

    public PoiModel(AMapLocation aMapLocation) {
        this.location = new LatLngModel();
        this.location.latitude = aMapLocation.getLatitude();
        this.location.longitude = aMapLocation.getLongitude();
        // The parts are joined with no separator, so city, district, street and number run
        // together as one string.
        this.name = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Written after name, matching the read order in the Parcel constructor.
        dest.writeParcelable(location, flags);
    }
}
