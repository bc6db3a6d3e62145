/*
 * Holds the approval-time rows read from JSON in three lists: a general list, an expense list and
 * a trip list.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApprovalTimeListModel {

    public List<ApprovalTimeModel> list;

    @SerializedName("expense_list")
    public List<ApprovalTimeModel> expenseList;

    @SerializedName("trip_list")
    public List<ApprovalTimeModel> tripList;
}
