/*
 * Paged list of ScheduleListModel entries, with next_start_index mapped to nextStartIndex.
 */
package com.zalmevio.columbus.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 日程管理 data model
 */
public class ScheduleManageListModel {

    public List<ScheduleListModel> list;

    @SerializedName("next_start_index")
    public int nextStartIndex;
}
