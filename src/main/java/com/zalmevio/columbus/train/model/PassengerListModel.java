/*
 * Wraps a list of PassengerModel so the whole list can be passed as one Parcelable. writeTypedList
 * and createTypedArrayList, through PassengerModel.CREATOR, handle the list, so a null list reads
 * back as null.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PassengerListModel implements Parcelable {

    public List<PassengerModel> list;

    public PassengerListModel() {}

    protected PassengerListModel(Parcel in) {
        list = in.createTypedArrayList(PassengerModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public static final Parcelable.Creator<PassengerListModel> CREATOR = new Parcelable.Creator<PassengerListModel>() {
        @Override
        public PassengerListModel createFromParcel(Parcel in) {
            return new PassengerListModel(in);
        }

        @Override
        public PassengerListModel[] newArray(int size) {
            return new PassengerListModel[size];
        }
    };
}
