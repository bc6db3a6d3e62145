package com.zalmevio.columbus.train.model;

import java.util.List;

public class SelectStationListModel {
	public List<StationModel> favorite;
	public List<StationModel> history;

	public SelectStationListModel() {
	}
}
