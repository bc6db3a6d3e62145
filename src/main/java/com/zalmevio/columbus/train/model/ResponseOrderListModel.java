/*
 * Wraps a list of order responses and carries it across Android components as a Parcelable,
 * parceling only the order list.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResponseOrderListModel implements Parcelable {
    public int totalCount;

    public List<ResponseOrderModel> orders;

    public ResponseOrderListModel(){}

    protected ResponseOrderListModel(Parcel in) {
        // readList appends into the list it is given instead of returning one, so an empty list
        // must exist first.
        orders = new ArrayList<ResponseOrderModel>();
        in.readList(orders, ResponseOrderModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its class name, which is why the read side passes
        // ResponseOrderModel's class loader.
        dest.writeList(orders);
    }

    public static final Creator<ResponseOrderListModel> CREATOR = new Creator<ResponseOrderListModel>() {
        @Override
        public ResponseOrderListModel createFromParcel(Parcel in) {
            return new ResponseOrderListModel(in);
        }

        @Override
        public ResponseOrderListModel[] newArray(int size) {
            return new ResponseOrderListModel[size];
        }
    };
}
