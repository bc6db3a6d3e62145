/*
 * Personal summary read from JSON. It holds money totals for approving, unapproved and cost
 * amounts as doubles, and the numbers of expenses, trips and costs as ints.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

public class PersonalChartModel {
    @SerializedName("approving_total")
    public double approvingTotal;
    @SerializedName("unapprove_total")
    public double unapproveTotal;
    @SerializedName("cost_total")
    public double costTotal;
    @SerializedName("expense_count")
    public int expenseCount;
    @SerializedName("trip_count")
    public int tripCount;
    @SerializedName("cost_count")
    public int costCount;
}
