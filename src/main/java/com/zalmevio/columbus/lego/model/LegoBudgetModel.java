package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

/**
 * Budget field: the chosen subject, its cost center, hint and warning texts, and the request used
 * to load options.
 */
public class LegoBudgetModel extends LegoViewModel {
    public CostTypeSubjectListModel value;
    public String hint;

    @c(a = "cost_center")
    public CostCenterModel costCenter;

    @c(a = "budget_hint")
    public String notice;

    @c(a = "budget_warning")
    public String warning;

    public LegoRequestModel request;
}
