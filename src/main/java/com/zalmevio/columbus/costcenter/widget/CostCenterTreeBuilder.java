/*
 * Turns nested cost center lists into trees of TreeNode for the tree view library. One recursive
 * builder makes the budget tree over CostCenterModel and the other the cost center tree over
 * CostCenterNewModel, each wrapping every item in a node value and a fresh view holder. The two
 * create methods build from a new root and wrap the tree in an AndroidTreeView with animation, the
 * divided container style and one click listener. The budget path passes its month through the
 * static calendar field, which createBudgetTreeView sets before building.
 */
package com.zalmevio.columbus.costcenter.widget;

import android.content.Context;

import com.unnamed.b.atv.model.TreeNode;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.budget.widget.CostCenterBudgetHolder;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;
import com.zalmevio.columbus.costcenter.widget.CostCenterHolder.CostCenterSelectListener;

import java.util.Calendar;
import java.util.List;

public class CostCenterTreeBuilder {
    /**
     * Shared by every budget holder built afterwards; it keeps the last value set until
     * createBudgetTreeView replaces it.
     */
    public static Calendar calendar;

     //根据 CostCenterModel 生成预算的树
    public static TreeNode buildBudgetTree(List<CostCenterModel> sourceData, TreeNode root, Context activity) {
        // Callers pass null for a new tree; recursive calls pass the parent node instead.
        if (root == null) {
            root = TreeNode.root();
        }
        // A null or empty list adds nothing, so leaves end the recursion here.
        if(sourceData == null || sourceData.size() == 0){
            return root;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            CostCenterModel tempItem = sourceData.get(i);

            // Each node gets its own holder, which receives whatever calendar is set at build
            // time.
            TreeNode costCenterNode = new TreeNode(new CostCenterModelHolder.CostCenterModelNode(tempItem))
                    .setViewHolder(new CostCenterBudgetHolder(activity, calendar));

            // Children are attached depth-first before the node joins its parent, so for [A with
            // [A1, A2], B] the root receives A, already holding A1 and A2, then B.
            buildBudgetTree(tempItem.children, costCenterNode, activity);

            root = root.addChild(costCenterNode);
        }
        return root;
    }

    //根据新的 CostCenterNewModel 生成费用中心的树
    public static TreeNode buildCostCenterTree(List<CostCenterNewModel> sourceData, TreeNode root,
                                          Context activity, CostCenterSelectListener listener) {
        if (root == null) {
            root = TreeNode.root();
        }
        if(sourceData == null || sourceData.size() == 0){
            return root;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            CostCenterNewModel tempItem = sourceData.get(i);

            // Each node gets its own CostCenterHolder, all sharing the one select listener.
            TreeNode costCenterNode = new TreeNode(new CostCenterNewModelHolder.CostCenterNewModelNode(tempItem))
                    .setViewHolder(new CostCenterHolder(activity, listener));

            buildCostCenterTree(tempItem.childCenters, costCenterNode, activity, listener);

            root = root.addChild(costCenterNode);
        }
        return root;
    }

    public static com.unnamed.b.atv.view.AndroidTreeView createCostCenterTreeView(Context context,
                                                    List<CostCenterNewModel> sourceData,
                                                    TreeNode.TreeNodeClickListener listener,
                                                    CostCenterSelectListener selectListener) {
        // A null root makes the builder start from TreeNode.root(), so each call yields a separate
        // tree.
        TreeNode root = buildCostCenterTree(sourceData, null, context, selectListener);

        com.unnamed.b.atv.view.AndroidTreeView treeView = new com.unnamed.b.atv.view.AndroidTreeView(context, root);

        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
        treeView.setDefaultNodeClickListener(listener);

        return treeView;
    }

    public static com.unnamed.b.atv.view.AndroidTreeView createBudgetTreeView(Context context, List<CostCenterModel> sourceData, TreeNode.TreeNodeClickListener listener, Calendar cal) {
        // Set before building, since each budget holder is handed this static field as the tree is
        // built.
        calendar = cal;
        TreeNode root = buildBudgetTree(sourceData, null, context);

        com.unnamed.b.atv.view.AndroidTreeView treeView = new com.unnamed.b.atv.view.AndroidTreeView(context, root);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
        treeView.setDefaultNodeClickListener(listener);
        return treeView;
    }
}
