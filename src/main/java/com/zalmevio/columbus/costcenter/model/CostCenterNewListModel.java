/*
 * Carries the cost center list reply: the count, the top-level centers and the overall expense
 * total.
 */
package com.zalmevio.columbus.costcenter.model;

import java.util.List;

public class CostCenterNewListModel {

    public String costCenterNum;
    public List<CostCenterNewModel> costCenterList;
    public double totalExpenseAmount;

}
