/*
 * Restaurant record parsed by Gson. ShopsAdapter shows storeName, cookStyle, area and consume, and
 * loads thumb followed by thumbPostfix as the image URL.
 */
package com.zalmevio.columbus.booking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantDetailModel {
	public String rid;
	@SerializedName("store_name")
	public String storeName;
	public String area;
	@SerializedName("cook_style")
	public String cookStyle;
	public String address;
	public String thumb;
	@SerializedName("thumb_postfix")
	public String thumbPostfix;
	public String consume;
	public String notice;
	public String outdoor;
	@SerializedName("booking_url")
	public String bookingUrl;
	@SerializedName("business_hours")
	public String businessHours;
	/**
	 * The JSON key indoor holds a list of strings; booking nests a BookingInfoModel.
	 */
	@SerializedName("indoor")
	public List<String> indoorPhotoList;
	@SerializedName("booking")
	public BookingInfoModel bookingInfoModel;

}
