package com.zalmevio.columbus.train.model;

import com.c.a.a.c;

/**
 * JSON keys are mapped through the c annotation.
 */
public class SearchTrainListItemModel {
	@c(a = "from_station")
	public StationModel fromStation;
	@c(a = "to_station")
	public StationModel toStation;

	public SearchTrainListItemModel() {
	}
}
