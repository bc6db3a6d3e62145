/*
 * Region list from the JSON key region_list together with one distance filter.
 */
package com.zalmevio.columbus.booking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusinessAreaFieldsModel {
	@SerializedName("region_list")
	public List<RegionModel> regionList;
	public DistanceModel distance;
}
