/*
 * A city record that Gson fills from JSON and that Android can pass between components as a
 * Parcel. Only city_id and city_name are renamed from their JSON keys. The other fields use their
 * Java names as JSON keys.
 */
package com.zalmevio.columbus.cost.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityModel implements Parcelable {

    @SerializedName("city_id")
    public int cityId;
    @SerializedName("city_name")
    public String cityName;
    public int level;
    public String initial;
    public String nation;
    public String py;
    public String shortNameEn;
    public String ename;
    public String initialEnglishName;

    public CityModel() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: int, string, int, then six
     * strings. Adding or reordering a field in only one of the two methods shifts every later
     * value.
     */
    protected CityModel(Parcel in) {
        cityId = in.readInt();
        cityName = in.readString();
        level = in.readInt();
        initial = in.readString();
        nation = in.readString();
        py = in.readString();
        shortNameEn = in.readString();
        ename = in.readString();
        initialEnglishName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(level);
        dest.writeString(initial);
        dest.writeString(nation);
        dest.writeString(py);
        dest.writeString(shortNameEn);
        dest.writeString(ename);
        dest.writeString(initialEnglishName);
    }

    /**
     * Required by Parcelable, so that intents and bundles can rebuild CityModel instances, as the
     * search screen does with "selected_city".
     */
    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
