/*
 * Gathers what a train booking carries: contact, total amount, train details, an approval record
 * and passenger tickets, and parcels it as one tree. Strings go first, then the two nested
 * Parcelables, then the typed ticket list, with the constructor mirroring writeToParcel step for
 * step.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TrainBookingModel implements Parcelable {
    public String totalAmount;
    public String contactName;
    public String contactTel;
    public TrainInfoModel trainInfo;
    public List<PassengerTicketModel> tickets;
    //申请单模型
    public TrainApplyModel complianceInfo;


    public TrainBookingModel() {
    }

    /**
     * trainInfo must be read before complianceInfo, as in writeToParcel, because each
     * readParcelable builds whatever object was written next and would otherwise hand back the
     * wrong type.
     */
    protected TrainBookingModel(Parcel in) {
        contactName = in.readString();
        contactTel = in.readString();
        totalAmount = in.readString();
        trainInfo = in.readParcelable(TrainInfoModel.class.getClassLoader());
        complianceInfo = in.readParcelable(TrainApplyModel.class.getClassLoader());
        tickets = in.createTypedArrayList(PassengerTicketModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactName);
        dest.writeString(contactTel);
        dest.writeString(totalAmount);
        dest.writeParcelable(trainInfo,flags);
        dest.writeParcelable(complianceInfo,flags);
        dest.writeTypedList(tickets);
    }

    public static final Creator<TrainBookingModel> CREATOR = new Creator<TrainBookingModel>() {
        @Override
        public TrainBookingModel createFromParcel(Parcel in) {
            return new TrainBookingModel(in);
        }

        @Override
        public TrainBookingModel[] newArray(int size) {
            return new TrainBookingModel[size];
        }
    };
}
