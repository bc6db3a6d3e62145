/*
 * A train search result: a filter block plus the list of trains, parceled as the nested filter
 * followed by the typed train list.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainListModel implements Parcelable {
	public TrainFilterModel filter;
	public List<TrainModel> list;

	public TrainListModel() {
	}

    protected TrainListModel(Parcel in) {
        // filter is read first because it is written first, using TrainFilterModel's class loader;
        // trains are rebuilt through TrainModel.CREATOR. An unparceled filter has no seatTypeList.
        filter = in.readParcelable(TrainFilterModel.class.getClassLoader());
        list = in.createTypedArrayList(TrainModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(filter,0);
        dest.writeTypedList(list);
    }

    public static final Creator<TrainListModel> CREATOR = new Creator<TrainListModel>() {
        @Override
        public TrainListModel createFromParcel(Parcel in) {
            return new TrainListModel(in);
        }

        @Override
        public TrainListModel[] newArray(int size) {
            return new TrainListModel[size];
        }
    };
}
