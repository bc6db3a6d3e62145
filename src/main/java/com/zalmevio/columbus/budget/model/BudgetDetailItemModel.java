package com.zalmevio.columbus.budget.model;

import com.c.a.a.c;

/**
 * Amounts are strings, parsed where they are shown.
 */
public class BudgetDetailItemModel {

	@c(a = "cost_subject")
	public String costSubject;
	public String budget;
	@c(a = "expense_total")
	public String expenseTotal;
	public String ratio;

}
