package com.zalmevio.columbus.chart.model;

import com.c.a.a.c;

import java.util.List;

public class CostDistributionDetailItemModel {

    public String date;

    @c(a = "cost_list")
    public List<CostDistributionModel> costList;
}
