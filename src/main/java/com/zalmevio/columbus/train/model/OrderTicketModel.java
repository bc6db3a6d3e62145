/*
 * Describes one ticket within an order: coach and seat, seat and ticket type, price, payment time
 * limit, status name and code, the passenger, and string flags for cancel, change and refund. Gson
 * fills it from snake_case JSON keys. passenger has no SerializedName, so it maps from the key
 * passenger. The model is carried as a Parcelable, with the passenger parceled inside it.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Train Order Ticket Model
 */
public class OrderTicketModel implements Parcelable {

    @SerializedName("ticket_no")
    public String ticketNo;// 12306取票码
    @SerializedName("coach_name")
    public String coachName;// 车厢号
    @SerializedName("seat_name")
    public String seatName;// 座位号
    @SerializedName("seat_type")
    public String seatType;// 席别
    @SerializedName("ticket_type_name")
    public String ticketTypeName;// 票种
    @SerializedName("ticket_price")
    public double ticketPrice;// 票价
    @SerializedName("pay_limit_time")
    public String payLimitTime;// 订单支付限时
    @SerializedName("ticket_status_name")
    public String ticketStatusName;// 票状态
    @SerializedName("ticket_status_code")
    public String ticketStatusCode;// 票状态码
    public PassengerModel passenger;// 乘车人信息
    @SerializedName("cancel_flag")
    public String cancelFlag;// 是否可退订
    @SerializedName("resign_flag")
    public String resignFlag;// 是否可改签
    @SerializedName("return_flag")
    public String returnFlag;// 是否可退票

    public OrderTicketModel() {}

    /**
     * Reads in writeToParcel order: nine values with the price as a double, then the passenger,
     * then the three flags.
     */
    protected OrderTicketModel(Parcel in) {
        ticketNo = in.readString();
        coachName = in.readString();
        seatName = in.readString();
        seatType = in.readString();
        ticketTypeName = in.readString();
        ticketPrice = in.readDouble();
        payLimitTime = in.readString();
        ticketStatusName = in.readString();
        ticketStatusCode = in.readString();
        // Passes PassengerModel's class loader so the nested class can be resolved while reading.
        // A passenger written as null comes back as null.
        passenger = in.readParcelable(PassengerModel.class.getClassLoader());
        cancelFlag = in.readString();
        resignFlag = in.readString();
        returnFlag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketNo);
        dest.writeString(coachName);
        dest.writeString(seatName);
        dest.writeString(seatType);
        dest.writeString(ticketTypeName);
        dest.writeDouble(ticketPrice);
        dest.writeString(payLimitTime);
        dest.writeString(ticketStatusName);
        dest.writeString(ticketStatusCode);
        // Flags 0 writes the nested passenger with no special write options.
        dest.writeParcelable(passenger, 0);
        dest.writeString(cancelFlag);
        dest.writeString(resignFlag);
        dest.writeString(returnFlag);
    }

    public static final Parcelable.Creator<OrderTicketModel> CREATOR = new Parcelable.Creator<OrderTicketModel>() {
        @Override
        public OrderTicketModel createFromParcel(Parcel source) {
            return new OrderTicketModel(source);
        }

        @Override
        public OrderTicketModel[] newArray(int size) {
            return new OrderTicketModel[size];
        }
    };
}
