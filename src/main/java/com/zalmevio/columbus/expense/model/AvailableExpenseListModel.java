/*
 * Gson target that reads the JSON key "list" into a list of expense models.
 */
package com.zalmevio.columbus.expense.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableExpenseListModel{
	@SerializedName("list")
	public List<ExpenseModel> availableList;
}
