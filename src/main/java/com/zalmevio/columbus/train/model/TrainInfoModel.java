/*
 * Summary of a train trip, holding the train number, the stations, the date and time strings, kept
 * as plain strings and parceled field by field in declaration order. ResponseOrderModel and
 * TrainBookingModel nest it through readParcelable, which uses its CREATOR.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainInfoModel implements Parcelable {
    public String trainNo;
    public String fromStation;
    public String toStation;
    public String trainDate;
    public String outsetTime;
    public String arrivalTime;
    public String takeTime;

	public TrainInfoModel() {
	}

    /**
     * All seven values are strings read in the order writeToParcel writes them; a new field must
     * be added at the same place in both methods.
     */
    protected TrainInfoModel(Parcel in) {
        trainNo = in.readString();
        fromStation = in.readString();
        toStation = in.readString();
        trainDate = in.readString();
        outsetTime = in.readString();
        arrivalTime = in.readString();
        takeTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trainNo);
        dest.writeString(fromStation);
        dest.writeString(toStation);
        dest.writeString(trainDate);
        dest.writeString(outsetTime);
        dest.writeString(arrivalTime);
        dest.writeString(takeTime);
    }

    public static final Creator<TrainInfoModel> CREATOR = new Creator<TrainInfoModel>() {
        @Override
        public TrainInfoModel createFromParcel(Parcel in) {
            return new TrainInfoModel(in);
        }

        @Override
        public TrainInfoModel[] newArray(int size) {
            return new TrainInfoModel[size];
        }
    };
}
