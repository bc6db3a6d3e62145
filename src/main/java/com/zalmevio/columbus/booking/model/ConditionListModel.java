/*
 * Wraps a list of ConditionModel filter options parsed from JSON.
 */
package com.zalmevio.columbus.booking.model;

import java.util.List;

public class ConditionListModel {
	public List<ConditionModel> list;
}
