package com.zalmevio.columbus.chart.model;

import com.c.a.a.c;

import java.util.List;

public class ApprovalTimeListModel {

    public List<ApprovalTimeModel> list;

    @c(a = "expense_list")
    public List<ApprovalTimeModel> expenseList;

    @c(a = "trip_list")
    public List<ApprovalTimeModel> tripList;
}
