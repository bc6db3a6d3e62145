/*
 * Gson-mapped body of an apply form: its related apply, form type, cost center, title and custom
 * field list, with snake_case keys for type and cost center.
 */
package com.zalmevio.columbus.apply.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;

import java.util.List;

public class ApplyFormModel {
    public ApplyListItemModel relation;
    @SerializedName("apply_type")
    public FormTypeModel applyType;
    @SerializedName("cost_center")
    public CostCenterModel costCenter;
    public String title;
    public List<LegoViewModel> custom;
}
