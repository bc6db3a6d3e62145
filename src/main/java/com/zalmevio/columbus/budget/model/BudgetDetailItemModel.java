/*
 * Gson-mapped budget line for one cost subject. Its amounts arrive as strings, which
 * BudgetUsageAdapter parses to doubles.
 */
package com.zalmevio.columbus.budget.model;

import com.google.gson.annotations.SerializedName;

public class BudgetDetailItemModel {

	@SerializedName("cost_subject")
	public String costSubject;
	public String budget;
	@SerializedName("expense_total")
	public String expenseTotal;
	public String ratio;

}
