/*
 * View model for a budget field, filled by Gson: the selected cost type subject list, a cost
 * center, hint, notice and warning texts, and a request description.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

public class LegoBudgetModel extends LegoViewModel {
    public CostTypeSubjectListModel value;
    public String hint;

    @SerializedName("cost_center")
    public CostCenterModel costCenter;

    @SerializedName("budget_hint")
    public String notice;

    @SerializedName("budget_warning")
    public String warning;

    public LegoRequestModel request;
}
