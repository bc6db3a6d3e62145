/*
 * Search response: the matched cities under "list" and their total count.
 */
package com.zalmevio.columbus.cost.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchCityListModel {
    @SerializedName("list")
    public List<CityModel> list;
    @SerializedName("total")
    public int total;
}
