/*
 * City entry; Gson maps the JSON key city_id onto id.
 */
package com.zalmevio.columbus.booking.model;

import com.google.gson.annotations.SerializedName;

public class CityModel {
	@SerializedName("city_id")
	public String id;
	public String name;
}
