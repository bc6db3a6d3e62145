/*
 * Carries one passenger's seat, ticket, identity and contact details for confirming a booking.
 * Gson maps the fields from snake_case JSON keys, and the class is passed between components as a
 * Parcelable.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookConfirmModel implements Parcelable {

    @SerializedName("seat_type")
    public String seatType;
    @SerializedName("ticket_type")
    public String ticketType;
    @SerializedName("passenger_name")
    public String passengerName;
    @SerializedName("passenger_id_type_code")
    public String passengerIdTypeCode;
    @SerializedName("passenger_id_no")
    public String passengerIdNo;
    @SerializedName("mobile")
    public String mobile;

    public BookConfirmModel() {}

    /**
     * Reads the six strings in the same order writeToParcel writes them. Adding or moving a field
     * means changing both methods, or values land in the wrong fields.
     */
    protected BookConfirmModel(Parcel in) {
        seatType = in.readString();
        ticketType = in.readString();
        passengerName = in.readString();
        passengerIdTypeCode = in.readString();
        passengerIdNo = in.readString();
        mobile = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seatType);
        dest.writeString(ticketType);
        dest.writeString(passengerName);
        dest.writeString(passengerIdTypeCode);
        dest.writeString(passengerIdNo);
        dest.writeString(mobile);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel through the
     * protected constructor, and to size arrays.
     */
    public static final Parcelable.Creator<BookConfirmModel> CREATOR = new Parcelable.Creator<BookConfirmModel>() {
        @Override
        public BookConfirmModel createFromParcel(Parcel in) {
            return new BookConfirmModel(in);
        }

        @Override
        public BookConfirmModel[] newArray(int size) {
            return new BookConfirmModel[size];
        }
    };
}
