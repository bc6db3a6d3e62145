/*
 * Container for a list of stations in a station search result; not Parcelable.
 */
package com.zalmevio.columbus.train.model;

import java.util.List;

public class SearchStationListModel {
	public List<StationModel> list;

	public SearchStationListModel() {
	}
}
