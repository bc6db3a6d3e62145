/*
 * One page of multi-select options, with the index from which the next page starts.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegoMultiSelectListModel {
    public List<LegoMultiSelectValueModel> list;

    @SerializedName("next_start_index")
    public int nextStartIndex;
}
