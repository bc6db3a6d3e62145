/*
 * Wraps a single int, flight, and parcels it as one int. The read in the Parcel constructor and
 * the write in writeToParcel must stay in step, because UserProfileModel restores this object with
 * readParcelable.
 */
package com.zalmevio.columbus.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WhiteListModel implements Parcelable {

    public int flight;

    public WhiteListModel(Parcel in) {
        flight = in.readInt();
    }

    public static final Creator<WhiteListModel> CREATOR = new Creator<WhiteListModel>() {
        @Override
        public WhiteListModel createFromParcel(Parcel in) {
            return new WhiteListModel(in);
        }

        @Override
        public WhiteListModel[] newArray(int size) {
            return new WhiteListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flight);
    }
}
