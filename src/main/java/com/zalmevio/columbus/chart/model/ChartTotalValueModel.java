/*
 * Summary of totals read from JSON: an overall expense total plus separate expense, approve and
 * trip items.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

public class ChartTotalValueModel {

    @SerializedName("expense_total")
    public double expenseTotal;

    public ChartTotalValueItemModel expense;
    public ChartTotalValueItemModel approve;
    public ChartTotalValueItemModel trip;
}
