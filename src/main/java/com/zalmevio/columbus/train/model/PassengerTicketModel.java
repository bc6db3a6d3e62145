/*
 * Holds one passenger's ticket on a train order as string fields and lets Android carry it between
 * components as a Parcelable. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them, which differs from the declaration order, so the two lists must
 * always be changed together. CREATOR is what Android calls to rebuild instances and arrays from a
 * parcel.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerTicketModel implements Parcelable {
	public String id;
	public String sourceId;

	public String passengerName;
	public String passengerTel;
	public String price;
	public String seatType;
	public String credType;
	public String passengerType;
	public String status;
	public String statusTip;
	public String credCode;
    public String refundFee;
    public String refundAmount;

    public String coachName;
    public String seatNum;

    public String trainOrderId;

	public String createTime;
	public String updateTime;
	
	/**
	 * Leaves every field null; callers fill the public fields directly.
	 */
	public PassengerTicketModel(){}
	
    /**
     * Reads values by position: each readString takes the next string written, so swapping two
     * lines here without the same swap in writeToParcel would put, say, the status value into id.
     * A field written as null comes back as null.
     */
    protected PassengerTicketModel(Parcel in) {
        id = in.readString();
        status = in.readString();
        statusTip = in.readString();
        price = in.readString();
        sourceId = in.readString();
        passengerName = in.readString();
        passengerTel = in.readString();
        seatType = in.readString();
        passengerType = in.readString();
        credType = in.readString();
        credCode = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        coachName = in.readString();
        seatNum = in.readString();
        trainOrderId = in.readString();
        refundFee = in.readString();
        refundAmount = in.readString();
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
        dest.writeString(price);
        dest.writeString(sourceId);
        dest.writeString(passengerName);
        dest.writeString(passengerTel);
        dest.writeString(seatType);
        dest.writeString(passengerType);
        dest.writeString(credType);
        dest.writeString(credCode);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(coachName);
        dest.writeString(seatNum);
        dest.writeString(trainOrderId);
        dest.writeString(refundFee);
        dest.writeString(refundAmount);
    }

    public static final Creator<PassengerTicketModel> CREATOR = new Creator<PassengerTicketModel>() {
        @Override
        public PassengerTicketModel createFromParcel(Parcel in) {
            return new PassengerTicketModel(in);
        }

        @Override
        public PassengerTicketModel[] newArray(int size) {
            return new PassengerTicketModel[size];
        }
    };
}
