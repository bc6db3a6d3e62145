package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;

/**
 * Date range field: separate titles and hints for start and end.
 */
public class LegoDateModel extends LegoViewModel {
    @c(a = "start_date_title")
    public String startDateTitle;

    /**
     * The JSON key says time, but the field holds the end date title.
     */
    @c(a = "end_time_title")
    public String endDateTitle;

    @c(a = "start_date_hint")
    public String startDateHint;

    @c(a = "end_time_hint")
    public String endDateHint;
    public String hint;
    public LegoDateValueModel value;
}
