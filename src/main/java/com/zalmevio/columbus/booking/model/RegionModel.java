/*
 * Region filter carrying its business-area options; RegionAdapter highlights a region by comparing
 * its sid.
 */
package com.zalmevio.columbus.booking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionModel {
	public String type;
	public String pid;
	public String sid;
	public String title;
	@SerializedName("business_area_list")
	public List<ConditionModel> businessAreaList;
}
