package com.zalmevio.columbus.budget.model;

import com.c.a.a.c;

/**
 * One cost center's budget entry as read from JSON.
 */
public class BudgetCostCenterItemModel {

	@c(a = "cost_center_id")
	public int costCenterId;
	@c(a = "cost_center_name")
	public String costCenterName;
	@c(a = "budget_ratio")
	public double budgetRatio;
	@c(a = "parent_cost_center_name")
	public String parentCostCenterName;

}
