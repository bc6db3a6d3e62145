/*
 * Serves as the home of the node value that wraps a CostCenterNewModel in the cost center tree;
 * the holder itself has no context and builds no view.
 */
package com.zalmevio.columbus.costcenter.widget;

import android.view.View;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;

public class CostCenterNewModelHolder extends TreeNode.BaseNodeViewHolder<CostCenterNewModelHolder.CostCenterNewModelNode> {

    @Override
    public View createNodeView(TreeNode node, CostCenterNewModelNode data) {
        return null;
    }

    protected CostCenterNewModelHolder() {
        super(null);
    }

    /**
     * Stored as the value of each cost center tree node; CostCenterHolder reads its costCenter to
     * fill the row.
     */
    public static class CostCenterNewModelNode {
        public CostCenterNewModel costCenter;

        public CostCenterNewModelNode(CostCenterNewModel costCenter) {
            this.costCenter = costCenter;
        }
    }

}
