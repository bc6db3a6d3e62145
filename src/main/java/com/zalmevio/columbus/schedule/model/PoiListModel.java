package com.zalmevio.columbus.schedule.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Poi data model
 */
public class PoiListModel {

    /**
     * One page of places. nextStartIndex is the start index to send for the following page.
     */
    public List<PoiModel> list;

    @c(a = "next_start_index")
    public int nextStartIndex;
}
