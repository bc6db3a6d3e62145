/*
 * Gson-mapped entry for one cost center's budget share, with its id, name, budget ratio and parent
 * name read from snake_case JSON keys.
 */
package com.zalmevio.columbus.budget.model;

import com.google.gson.annotations.SerializedName;

public class BudgetCostCenterItemModel {

	@SerializedName("cost_center_id")
	public int costCenterId;
	@SerializedName("cost_center_name")
	public String costCenterName;
	@SerializedName("budget_ratio")
	public double budgetRatio;
	@SerializedName("parent_cost_center_name")
	public String parentCostCenterName;

}
