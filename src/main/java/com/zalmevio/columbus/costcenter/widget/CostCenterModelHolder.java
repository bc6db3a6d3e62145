package com.zalmevio.columbus.costcenter.widget;

import android.view.View;

import com.f.a.a.b.a_2;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

/**
 * Only carries CostCenterModel data in a tree node; it builds no view.
 */
public class CostCenterModelHolder extends a_2.a_3<CostCenterModelHolder.CostCenterModelNode> {

    @Override
    public View a(a_2 node, CostCenterModelNode data) {
        return null;
    }

    protected CostCenterModelHolder() {
        super(null);
    }

    public static class CostCenterModelNode {
        public CostCenterModel costCenter;

        public CostCenterModelNode(CostCenterModel costCenter) {
            this.costCenter = costCenter;
        }
    }

}
