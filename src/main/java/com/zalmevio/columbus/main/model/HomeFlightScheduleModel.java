package com.zalmevio.columbus.main.model;

import com.c.a.a.c;

/**
 * One flight segment; price, date and time stay as strings exactly as received.
 */
public class HomeFlightScheduleModel {
    @c(a = "flight_no")  
    public String flightNo;
    @c(a = "total_order_price")  
    public String totalOrderPrice;
    @c(a = "to_city")  
    public String toCity;
    @c(a = "from_city")  
    public String fromCity;
    @c(a = "cabin_rank")  
    public String cabinRank;
    @c(a = "ticket_number")  
    public int ticketNumber;
    @c(a = "from_date")  
    public String fromDate;
    @c(a = "from_time")  
    public String fromTime;
    
    
}
