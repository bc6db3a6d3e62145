package com.zalmevio.columbus.booking.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Distance filter group, with its default id and its options.
 */
public class DistanceModel {
	public String type;
	public String pid;
	public String sid;
	public String title;
	@c(a = "default")
	public String defaultId;
	@c(a = "distance_list")
	public List<ConditionModel> distanceList;
}
