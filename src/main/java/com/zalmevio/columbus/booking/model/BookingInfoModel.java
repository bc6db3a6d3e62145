/*
 * Booking details read from JSON by Gson, with snake_case keys mapped onto the box and service
 * fields.
 */
package com.zalmevio.columbus.booking.model;

import com.google.gson.annotations.SerializedName;

public class BookingInfoModel {
	public int status;
	public String park;
	@SerializedName("box_consume")
	public String boxConsume;
	@SerializedName("box_num")
	public String boxNum;
	@SerializedName("service_consume")
	public String serviceConsume;
}
