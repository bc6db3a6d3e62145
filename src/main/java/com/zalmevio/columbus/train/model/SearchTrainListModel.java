/*
 * Container for the station pairs of a train search result; not Parcelable.
 */
package com.zalmevio.columbus.train.model;

import java.util.List;

public class SearchTrainListModel {
	public List<SearchTrainListItemModel> list;

	public SearchTrainListModel() {
	}
}
