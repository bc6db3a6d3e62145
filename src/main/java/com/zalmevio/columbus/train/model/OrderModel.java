package com.zalmevio.columbus.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.c.a.a.c;

import java.util.List;

/**
 * Train Order Model
 */
public class OrderModel implements Parcelable{

    @c(a = "order_id")
    public String orderId;// 订单号
    @c(a = "train_code")
    public String trainCode;// 车次
    @c(a = "from_station_name")
    public String fromStationName;// 出发站名
    @c(a = "to_station_name")
    public String toStationName;// 到达站名
    @c(a = "start_train_date")
    public String startTrainDate;// 起始站发车日期
    @c(a = "start_time")
    public String startTime;// 起始站发车时间
    @c(a = "arrive_time")
    public String arriveTime;// 终点站到达时间
    /**
     * Read and written as a primitive double, so a missing value in the JSON leaves it at 0.
     */
    @c(a = "ticket_total_price")
    public double ticketTotalPrice;// 总价
    @c(a = "passenger_names")
    public String passengerNames;// 乘车人姓名
    @c(a = "cancel_flag")
    public String cancelFlag;// 是否可退订
    @c(a = "resign_flag")
    public String resignFlag;// 是否可改签
    @c(a = "return_flag")
    public String returnFlag;// 是否可退票
    @c(a = "pay_flag")
    public String payFlag;// 是否可支付
    @c(a = "pay_resign_flag")
    public String payResignFlag;// 是否可支付改签款
    /**
     * Parceled as a typed list of OrderTicketModel, so each ticket goes through that class's
     * CREATOR.
     */
    @c(a = "ticket_list")
    public List<OrderTicketModel> ticketList;// 票列表

    public OrderModel() {}

    /**
     * The read order must match writeToParcel exactly; note the double at position eight and the
     * list last.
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
        // A list written as null is read back as null.
        ticketList = in.createTypedArrayList(OrderTicketModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep in step with the Parcel constructor; adding a field in one place only corrupts every
     * field after it.
     */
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
