/*
 * A page of costs: the items, the overall total, the index to request next, and summary money and
 * count strings.
 */
package com.zalmevio.columbus.cost.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CostListModel {
    public int total;
    @SerializedName("next_start_index")
    public int nextStartIndex;
    public List<CostModel> list;
    @SerializedName("cost_money")
    public String costMoney;
    @SerializedName("cost_num")
    public String cost_num;
}
