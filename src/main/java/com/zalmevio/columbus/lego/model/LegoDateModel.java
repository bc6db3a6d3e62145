/*
 * View model for a date range field with start and end titles and hints; the end title and hint
 * come from the JSON keys end_time_title and end_time_hint.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

public class LegoDateModel extends LegoViewModel {
    @SerializedName("start_date_title")
    public String startDateTitle;

    @SerializedName("end_time_title")
    public String endDateTitle;

    @SerializedName("start_date_hint")
    public String startDateHint;

    @SerializedName("end_time_hint")
    public String endDateHint;
    public String hint;
    public LegoDateValueModel value;
}
