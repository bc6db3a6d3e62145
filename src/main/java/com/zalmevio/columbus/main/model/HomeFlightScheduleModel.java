/*
 * One flight schedule entry, mapped by Gson from snake_case keys. Price, date and time are kept as
 * strings as sent. Only ticketNumber is numeric, and it reads 0 when its key is absent.
 */
package com.zalmevio.columbus.main.model;

import com.google.gson.annotations.SerializedName;

public class HomeFlightScheduleModel {
    @SerializedName("flight_no")  
    public String flightNo;
    @SerializedName("total_order_price")  
    public String totalOrderPrice;
    @SerializedName("to_city")  
    public String toCity;
    @SerializedName("from_city")  
    public String fromCity;
    @SerializedName("cabin_rank")  
    public String cabinRank;
    @SerializedName("ticket_number")  
    public int ticketNumber;
    @SerializedName("from_date")  
    public String fromDate;
    @SerializedName("from_time")  
    public String fromTime;
    
    
}
