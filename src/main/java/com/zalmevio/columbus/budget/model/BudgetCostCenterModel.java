/*
 * Gson-mapped cost-center budget response: a count, a list of CostCenterModel entries, and a
 * budget read from the key "budget".
 */
package com.zalmevio.columbus.budget.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

import java.util.List;

public class BudgetCostCenterModel {

	@SerializedName("cost_center_count")
	public int costCenterCount;
	@SerializedName("cost_center_list")
	public List<CostCenterModel> list;
	public double budget;

}
