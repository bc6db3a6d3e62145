/*
 * Describes a request as a URL and a string parameter map, and moves both through a Parcel.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LegoRequestModel implements Parcelable {
    public String url;
    public HashMap<String, String> params;

    /**
     * The only declared constructor takes a Parcel.
     */
    protected LegoRequestModel(Parcel in) {
        url = in.readString();
        // Reads the map back right after the URL, matching the order writeToParcel writes them.
        params = in.readHashMap(new HashMap<String, String>().getClass().getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeMap(params);
    }

    public static final Parcelable.Creator<LegoRequestModel> CREATOR = new Parcelable.Creator() {
        public LegoRequestModel createFromParcel(Parcel in) {
            return new LegoRequestModel(in);
        }

        public LegoRequestModel[] newArray(int size) {
            return new LegoRequestModel[size];
        }
    };
}
