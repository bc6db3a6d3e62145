package com.zalmevio.columbus.chart.model;

import com.c.a.a.c;

public class ChartTotalValueModel {

    @c(a = "expense_total")
    public double expenseTotal;

    public ChartTotalValueItemModel expense;
    public ChartTotalValueItemModel approve;
    public ChartTotalValueItemModel trip;
}
