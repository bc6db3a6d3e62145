/*
 * Describes one order in a response, with contact, status, total, the train it is for and its
 * per-passenger tickets, and parcels the whole tree. Strings are read and written in one shared
 * order, then the nested TrainInfoModel as a single Parcelable and the tickets as a typed list, so
 * both nested types must stay Parcelable for this class to work.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseOrderModel implements Parcelable {
    public String id;
    public String contactName;
    public String contactTel;
    public String passenger;
    public String createTime;
    public String status;   //订单状态
    public String statusTip;
    public String totalAmount;  //总金额
    public TrainInfoModel trainInfo;
    public List<PassengerTicketModel> tickets;  //乘车人车票联
    public ResponseOrderModel(){}

    /**
     * Nested values come last, in the same order as writeToParcel: readParcelable needs
     * TrainInfoModel's class loader to find its CREATOR, while createTypedArrayList uses
     * PassengerTicketModel.CREATOR directly. A null tickets list written by writeTypedList is read
     * back as null, not as an empty list.
     */
    protected ResponseOrderModel(Parcel in) {
        id = in.readString();
        status = in.readString();
        statusTip = in.readString();
        totalAmount = in.readString();
        contactName = in.readString();
        contactTel = in.readString();
        passenger = in.readString();
        createTime = in.readString();
        trainInfo = in.readParcelable(TrainInfoModel.class.getClassLoader());
        tickets = in.createTypedArrayList(PassengerTicketModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(statusTip);
        dest.writeString(totalAmount);
        dest.writeString(contactName);
        dest.writeString(contactTel);
        dest.writeString(passenger);
        dest.writeString(createTime);
        dest.writeParcelable(trainInfo,0);
        dest.writeTypedList(tickets);
    }

    public static final Creator<ResponseOrderModel> CREATOR = new Creator<ResponseOrderModel>() {
        @Override
        public ResponseOrderModel createFromParcel(Parcel in) {
            return new ResponseOrderModel(in);
        }

        @Override
        public ResponseOrderModel[] newArray(int size) {
            return new ResponseOrderModel[size];
        }
    };
}
