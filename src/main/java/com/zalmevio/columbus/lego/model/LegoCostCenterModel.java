/*
 * View model for a cost center field: the selected cost center and a hint.
 */
package com.zalmevio.columbus.lego.model;

import com.zalmevio.columbus.costcenter.model.CostCenterModel;

public class LegoCostCenterModel extends LegoViewModel {
    public CostCenterModel value;
    public String hint;
}
