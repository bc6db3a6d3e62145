/*
 * Groups the cost records that fall under one date label.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CostDistributionDetailItemModel {

    public String date;

    @SerializedName("cost_list")
    public List<CostDistributionModel> costList;
}
