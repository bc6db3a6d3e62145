package com.zalmevio.columbus.costcenter.widget;

import android.content.Context;

import com.f.a.a.b.a_2;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.budget.widget.CostCenterBudgetHolder;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.costcenter.model.CostCenterNewModel;
import com.zalmevio.columbus.costcenter.widget.CostCenterHolder.CostCenterSelectListener;

import java.util.Calendar;
import java.util.List;

/**
 * Builds tree views from cost center lists, recursing into each item's children.
 */
public class CostCenterTreeBuilder {
    /**
     * Shared by every budget holder built afterwards; createBudgetTreeView sets it before
     * building, so trees share the last calendar.
     */
    public static Calendar calendar;

     //根据 CostCenterModel 生成预算的树
    public static a_2 buildBudgetTree(List<CostCenterModel> sourceData, a_2 root, Context activity) {
        if (root == null) {
            root = a_2.a();
        }
        // A null or empty list returns the root unchanged; this also ends recursion at leaves.
        if(sourceData == null || sourceData.size() == 0){
            return root;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            CostCenterModel tempItem = sourceData.get(i);

            a_2 costCenterNode = new a_2(new CostCenterModelHolder.CostCenterModelNode(tempItem))
                    .a(new CostCenterBudgetHolder(activity, calendar));

            // Children are attached to the node before the node is added to its parent.
            buildBudgetTree(tempItem.children, costCenterNode, activity);

            root = root.a(costCenterNode);
        }
        return root;
    }

    //根据新的 CostCenterNewModel 生成费用中心的树
    public static a_2 buildCostCenterTree(List<CostCenterNewModel> sourceData, a_2 root,
                                          Context activity, CostCenterSelectListener listener) {
        if (root == null) {
            root = a_2.a();
        }
        if(sourceData == null || sourceData.size() == 0){
            return root;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            CostCenterNewModel tempItem = sourceData.get(i);

            a_2 costCenterNode = new a_2(new CostCenterNewModelHolder.CostCenterNewModelNode(tempItem))
                    .a(new CostCenterHolder(activity, listener));

            buildCostCenterTree(tempItem.childCenters, costCenterNode, activity, listener);

            root = root.a(costCenterNode);
        }
        return root;
    }

    /**
     * Builds a fresh root each call; listener handles node clicks, selectListener the go-next tap.
     */
    public static com.f.a.a.c.a_2 createCostCenterTreeView(Context context,
                                                    List<CostCenterNewModel> sourceData,
                                                    a_2.b_2 listener,
                                                    CostCenterSelectListener selectListener) {
        a_2 root = buildCostCenterTree(sourceData, null, context, selectListener);

        com.f.a.a.c.a_2 treeView = new com.f.a.a.c.a_2(context, root);

        treeView.a(true);
        treeView.a(R.style.TreeNodeStyleDivided, true);
        treeView.a(listener);

        return treeView;
    }

    public static com.f.a.a.c.a_2 createBudgetTreeView(Context context, List<CostCenterModel> sourceData, a_2.b_2 listener, Calendar cal) {
        calendar = cal;
        a_2 root = buildBudgetTree(sourceData, null, context);

        com.f.a.a.c.a_2 treeView = new com.f.a.a.c.a_2(context, root);
        treeView.a(true);
        treeView.a(R.style.TreeNodeStyleDivided, true);
        treeView.a(listener);
        return treeView;
    }
}
