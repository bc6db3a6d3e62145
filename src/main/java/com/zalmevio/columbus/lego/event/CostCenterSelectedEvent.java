/*
 * Event object whose only field carries a CostCenterModel instance.
 */
package com.zalmevio.columbus.lego.event;

import com.zalmevio.columbus.costcenter.model.CostCenterModel;

public class CostCenterSelectedEvent {

    public CostCenterModel costCenter;
}
