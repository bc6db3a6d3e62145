/*
 * Distance filter with its options; the JSON key default maps to defaultId because default is a
 * reserved Java word.
 */
package com.zalmevio.columbus.booking.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistanceModel {
	public String type;
	public String pid;
	public String sid;
	public String title;
	@SerializedName("default")
	public String defaultId;
	@SerializedName("distance_list")
	public List<ConditionModel> distanceList;
}
