package com.zalmevio.columbus.booking.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Restaurant as shown in the list and in detail. The list thumbnail address is thumb followed by
 * thumbPostfix.
 */
public class RestaurantDetailModel {
	public String rid;
	@c(a = "store_name")
	public String storeName;
	public String area;
	@c(a = "cook_style")
	public String cookStyle;
	public String address;
	public String thumb;
	@c(a = "thumb_postfix")
	public String thumbPostfix;
	public String consume;
	public String notice;
	public String outdoor;
	@c(a = "booking_url")
	public String bookingUrl;
	@c(a = "business_hours")
	public String businessHours;
	@c(a = "indoor")
	public List<String> indoorPhotoList;
	@c(a = "booking")
	public BookingInfoModel bookingInfoModel;

}
