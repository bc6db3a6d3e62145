package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;

/**
 * Time range field: separate titles and hints for start and end.
 */
public class LegoTimeModel extends LegoViewModel {
    @c(a = "start_time_title")
    public String startTimeTitle;

    @c(a = "end_time_title")
    public String endTimeTitle;

    @c(a = "start_time_hint")
    public String startTimeHint;

    @c(a = "end_time_hint")
    public String endTimeHint;
    public String hint;
    public LegoTimeValueModel value;
}
