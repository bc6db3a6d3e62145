package com.zalmevio.columbus.budget.model;

import com.c.a.a.c;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

import java.util.List;

/**
 * Count and list are mapped from JSON; budget keeps its own field name.
 */
public class BudgetCostCenterModel {

	@c(a = "cost_center_count")
	public int costCenterCount;
	@c(a = "cost_center_list")
	public List<CostCenterModel> list;
	public double budget;

}
