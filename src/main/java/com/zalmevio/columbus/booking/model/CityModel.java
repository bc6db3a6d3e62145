package com.zalmevio.columbus.booking.model;

import com.c.a.a.c;

/**
 * A city, with its id and name.
 */
public class CityModel {
	@c(a = "city_id")
	public String id;
	public String name;
}
