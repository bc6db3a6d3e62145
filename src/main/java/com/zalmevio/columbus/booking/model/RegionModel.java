package com.zalmevio.columbus.booking.model;

import com.c.a.a.c;

import java.util.List;

/**
 * A region, holding the business areas it contains.
 */
public class RegionModel {
	public String type;
	public String pid;
	public String sid;
	public String title;
	@c(a = "business_area_list")
	public List<ConditionModel> businessAreaList;
}
