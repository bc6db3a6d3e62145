/*
 * Filter option strings; DistanceModel and RegionModel both hold lists of it.
 */
package com.zalmevio.columbus.booking.model;

public class ConditionModel {
	public String type;
	public String pid;
	public String sid;
	public String title;
}
