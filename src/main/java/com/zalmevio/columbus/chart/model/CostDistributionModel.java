/*
 * One cost record with its date, owner, department, title and type, and its price kept as a
 * string.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

public class CostDistributionModel {

    public String date;
    public String username;
    public String department;
    public String title;
    public String price;

    @SerializedName("cost_type")
    public String costType;
}
