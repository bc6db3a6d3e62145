package com.zalmevio.columbus.costcenter.widget;

import android.view.View;

import com.f.a.a.b.a_2;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;

/**
 * Only carries CostCenterNewModel data in a tree node; rows are drawn by CostCenterHolder.
 */
public class CostCenterNewModelHolder extends a_2.a_3<CostCenterNewModelHolder.CostCenterNewModelNode> {

    @Override
    public View a(a_2 node, CostCenterNewModelNode data) {
        return null;
    }

    protected CostCenterNewModelHolder() {
        super(null);
    }

    public static class CostCenterNewModelNode {
        public CostCenterNewModel costCenter;

        public CostCenterNewModelNode(CostCenterNewModel costCenter) {
            this.costCenter = costCenter;
        }
    }

}
