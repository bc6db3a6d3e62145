/*
 * One Gson-parsed page of applies, with the total and the next_start_index value.
 */
package com.zalmevio.columbus.apply.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyListModel {
    public List<ApplyListItemModel> list;
    @SerializedName("total")
    public int total;
    @SerializedName("next_start_index")
    public int nextStartIndex;
}
