/*
 * Serves as the home of the node value that wraps a CostCenterModel in the budget tree; the holder
 * itself has no context and builds no view.
 */
package com.zalmevio.columbus.costcenter.widget;

import android.view.View;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

public class CostCenterModelHolder extends TreeNode.BaseNodeViewHolder<CostCenterModelHolder.CostCenterModelNode> {

    @Override
    public View createNodeView(TreeNode node, CostCenterModelNode data) {
        return null;
    }

    protected CostCenterModelHolder() {
        super(null);
    }

    /**
     * Stored as the value of each budget tree node that CostCenterTreeBuilder builds.
     */
    public static class CostCenterModelNode {
        public CostCenterModel costCenter;

        public CostCenterModelNode(CostCenterModel costCenter) {
            this.costCenter = costCenter;
        }
    }

}
