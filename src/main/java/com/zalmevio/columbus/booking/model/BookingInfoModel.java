package com.zalmevio.columbus.booking.model;

import com.c.a.a.c;

/**
 * Booking details of a restaurant: status, parking, box and service charges.
 */
public class BookingInfoModel {
	public int status;
	public String park;
	@c(a = "box_consume")
	public String boxConsume;
	@c(a = "box_num")
	public String boxNum;
	@c(a = "service_consume")
	public String serviceConsume;
}
