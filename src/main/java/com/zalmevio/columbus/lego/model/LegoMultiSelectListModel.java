package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;

import java.util.List;

/**
 * One page of multi-select options; nextStartIndex is where the next page starts.
 */
public class LegoMultiSelectListModel {
    public List<LegoMultiSelectValueModel> list;

    @c(a = "next_start_index")
    public int nextStartIndex;
}
