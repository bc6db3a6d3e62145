/*
 * One selectable option with an ID and a title, passed through a Parcel and compared by ID.
 */
package com.zalmevio.columbus.lego.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LegoMultiSelectValueModel implements Parcelable {
    @SerializedName("option_id")
    public String optionId;

    @SerializedName("option_title")
    public String optionTitle;

    public LegoMultiSelectValueModel() {}

    /**
     * Reads ID then title, the order writeToParcel writes them.
     */
    public LegoMultiSelectValueModel(Parcel parcel) {
        optionId = parcel.readString();
        optionTitle = parcel.readString();
    }

    /**
     * Two options are equal when their IDs match, whatever their titles, so list lookups such as
     * contains or remove find an option by its ID alone.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LegoMultiSelectValueModel &&
                ((LegoMultiSelectValueModel)o).optionId.equals(this.optionId)) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(optionId);
        parcel.writeString(optionTitle);
    }

    public static final Parcelable.Creator<LegoMultiSelectValueModel> CREATOR = new Parcelable.Creator() {
        public LegoMultiSelectValueModel createFromParcel(Parcel parcel) {
            return new LegoMultiSelectValueModel(parcel);
        }

        public LegoMultiSelectValueModel[] newArray(int size) {
            return new LegoMultiSelectValueModel[size];
        }
    };
}
