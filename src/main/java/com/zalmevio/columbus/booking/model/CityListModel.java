/*
 * A city count and a list of cities, as parsed from JSON.
 */
package com.zalmevio.columbus.booking.model;

import java.util.List;

public class CityListModel {
	public int total;
	public List<CityModel> list;

}
