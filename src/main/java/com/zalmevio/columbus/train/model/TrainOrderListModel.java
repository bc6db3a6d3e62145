/*
 * Wraps a list of OrderModel entries and parcels it as one typed list, so OrderModel must provide
 * the CREATOR used for unparceling.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainOrderListModel implements Parcelable {

    public List<OrderModel> list;

    public TrainOrderListModel() {
    }

    protected TrainOrderListModel(Parcel in) {
        // createTypedArrayList builds each entry with OrderModel.CREATOR; a null list written by
        // writeTypedList reads back as null, not empty.
        list = in.createTypedArrayList(OrderModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public static final Creator<TrainOrderListModel> CREATOR = new Creator<TrainOrderListModel>() {
        @Override
        public TrainOrderListModel createFromParcel(Parcel in) {
            return new TrainOrderListModel(in);
        }

        @Override
        public TrainOrderListModel[] newArray(int size) {
            return new TrainOrderListModel[size];
        }
    };
}
