package com.zalmevio.columbus.apply.model;

import com.c.a.a.c;

import java.util.List;

/**
 * One page of applies; nextStartIndex is the offset to ask for when loading the next page.
 */
public class ApplyListModel {
    public List<ApplyListItemModel> list;
    @c(a = "total")
    public int total;
    @c(a = "next_start_index")
    public int nextStartIndex;
}
