/*
 * Carries a CostCenterModel as the tree node value through ProfileNodeValue, and provides a basic
 * node view holder that inflates the profile node layout without filling in any data.
 */
package com.zalmevio.columbus.cost.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;

public class ProfileNode extends TreeNode.BaseNodeViewHolder<ProfileNode.ProfileNodeValue> {

    /**
     * Passes a null context, and createNodeView hands the stored context to its inflater.
     */
    protected ProfileNode() {
        super(null);
    }

    public ProfileNode(Context context) {
        super(context);
    }

    public static class ProfileNodeValue{
        public CostCenterModel costCenter;
        public ProfileNodeValue(CostCenterModel cost) {
            this.costCenter = cost;
        }
    }

    @Override
    public View createNodeView(TreeNode node, ProfileNodeValue value) {
        return LayoutInflater.from(context).inflate(R.layout.layout_profile_node,null);
    }

}
