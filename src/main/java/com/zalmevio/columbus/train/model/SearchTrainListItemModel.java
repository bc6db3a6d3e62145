/*
 * Pairs a departure and an arrival station; Gson maps them from the JSON keys from_station and
 * to_station.
 */
package com.zalmevio.columbus.train.model;

import com.google.gson.annotations.SerializedName;

public class SearchTrainListItemModel {
	@SerializedName("from_station")
	public StationModel fromStation;
	@SerializedName("to_station")
	public StationModel toStation;

	public SearchTrainListItemModel() {
	}
}
