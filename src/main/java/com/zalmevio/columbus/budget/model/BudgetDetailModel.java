package com.zalmevio.columbus.budget.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Totals as strings together with their item rows.
 */
public class BudgetDetailModel {

	@c(a = "expense_total")
	public String expenseTotal;
	public String budget;
	public List<BudgetDetailItemModel> list;

}
