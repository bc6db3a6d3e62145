/*
 * Gson-mapped budget detail: the overall expense total and budget as strings, plus the per-subject
 * line items.
 */
package com.zalmevio.columbus.budget.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BudgetDetailModel {

	@SerializedName("expense_total")
	public String expenseTotal;
	public String budget;
	public List<BudgetDetailItemModel> list;

}
