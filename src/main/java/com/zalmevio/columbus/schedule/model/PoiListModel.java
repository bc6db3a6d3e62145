/*
 * One page of places, with next_start_index mapped to nextStartIndex.
 */
package com.zalmevio.columbus.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Poi data model
 */
public class PoiListModel {

    public List<PoiModel> list;

    @SerializedName("next_start_index")
    public int nextStartIndex;
}
