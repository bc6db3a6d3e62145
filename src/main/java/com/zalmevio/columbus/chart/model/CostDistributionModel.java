package com.zalmevio.columbus.chart.model;

import com.c.a.a.c;

public class CostDistributionModel {

    public String date;
    public String username;
    public String department;
    public String title;
    public String price;

    @c(a = "cost_type")
    public String costType;
}
