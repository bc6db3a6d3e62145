/*
 * View model for a time range with start and end titles and hints, an overall hint and a
 * LegoTimeValueModel value.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

public class LegoTimeModel extends LegoViewModel {
    @SerializedName("start_time_title")
    public String startTimeTitle;

    @SerializedName("end_time_title")
    public String endTimeTitle;

    @SerializedName("start_time_hint")
    public String startTimeHint;

    @SerializedName("end_time_hint")
    public String endTimeHint;
    public String hint;
    public LegoTimeValueModel value;
}
