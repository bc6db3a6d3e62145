/*
 * Describes one train order: route, departure and arrival times, total price, passenger names,
 * string flags for cancel, change, refund and payment actions, and its tickets. Gson fills it from
 * snake_case JSON keys. It travels between components as a Parcelable, with the tickets written as
 * a typed list and rebuilt through OrderTicketModel.CREATOR.
 */
package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Train Order Model
 */
public class OrderModel implements Parcelable{

    @SerializedName("order_id")
    public String orderId;// 订单号
    @SerializedName("train_code")
    public String trainCode;// 车次
    @SerializedName("from_station_name")
    public String fromStationName;// 出发站名
    @SerializedName("to_station_name")
    public String toStationName;// 到达站名
    @SerializedName("start_train_date")
    public String startTrainDate;// 起始站发车日期
    @SerializedName("start_time")
    public String startTime;// 起始站发车时间
    @SerializedName("arrive_time")
    public String arriveTime;// 终点站到达时间
    @SerializedName("ticket_total_price")
    public double ticketTotalPrice;// 总价
    @SerializedName("passenger_names")
    public String passengerNames;// 乘车人姓名
    @SerializedName("cancel_flag")
    public String cancelFlag;// 是否可退订
    @SerializedName("resign_flag")
    public String resignFlag;// 是否可改签
    @SerializedName("return_flag")
    public String returnFlag;// 是否可退票
    @SerializedName("pay_flag")
    public String payFlag;// 是否可支付
    @SerializedName("pay_resign_flag")
    public String payResignFlag;// 是否可支付改签款
    /**
     * Each ticket in turn parcels its own PassengerModel, so the whole order, tickets and
     * passengers included, travels in one parcel.
     */
    @SerializedName("ticket_list")
    public List<OrderTicketModel> ticketList;// 票列表

    public OrderModel() {}

    /**
     * Must mirror writeToParcel exactly: fourteen scalar values, then the ticket list last. A
     * change in either order breaks every field read after it.
     */
    protected OrderModel(Parcel in) {
        orderId = in.readString();
        trainCode = in.readString();
        fromStationName = in.readString();
        toStationName = in.readString();
        startTrainDate = in.readString();
        startTime = in.readString();
        arriveTime = in.readString();
        ticketTotalPrice = in.readDouble();
        passengerNames = in.readString();
        cancelFlag = in.readString();
        resignFlag = in.readString();
        returnFlag = in.readString();
        payFlag = in.readString();
        payResignFlag = in.readString();
        // Pairs with writeTypedList; a list written as null reads back as null rather than as an
        // empty list.
        ticketList = in.createTypedArrayList(OrderTicketModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(trainCode);
        dest.writeString(fromStationName);
        dest.writeString(toStationName);
        dest.writeString(startTrainDate);
        dest.writeString(startTime);
        dest.writeString(arriveTime);
        dest.writeDouble(ticketTotalPrice);
        dest.writeString(passengerNames);
        dest.writeString(cancelFlag);
        dest.writeString(resignFlag);
        dest.writeString(returnFlag);
        dest.writeString(payFlag);
        dest.writeString(payResignFlag);
        dest.writeTypedList(ticketList);
    }

    public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };

}
