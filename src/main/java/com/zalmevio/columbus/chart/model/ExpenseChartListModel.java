/*
 * A list of expense chart items with its count and a total amount kept as a string.
 */
package com.zalmevio.columbus.chart.model;

import java.util.ArrayList;

public class ExpenseChartListModel {

    public ArrayList<ExpenseChartItemModel> expenseList;
    public int totalCount;
    public String totalExpenseAmount;
}
