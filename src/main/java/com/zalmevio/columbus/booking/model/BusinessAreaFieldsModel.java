package com.zalmevio.columbus.booking.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Filter fields for business areas: the region list and the distance options.
 */
public class BusinessAreaFieldsModel {
	@c(a = "region_list")
	public List<RegionModel> regionList;
	public DistanceModel distance;
}
