package com.zalmevio.columbus.schedule.model;

import com.c.a.a.c;

import java.util.List;

/**
 * 日程管理 data model
 */
public class ScheduleManageListModel {

    /**
     * One page of per-user schedule lists. nextStartIndex points to the next page.
     */
    public List<ScheduleListModel> list;

    @c(a = "next_start_index")
    public int nextStartIndex;
}
