/*
 * Gson target for a flight summary. amount and status bind by their Java names because they have
 * no SerializedName.
 */
package com.zalmevio.columbus.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFlightModel {
    @SerializedName("schedule_list")
    public List<HomeFlightScheduleModel> scheduleList;
    public double amount;
    public int status;
    @SerializedName("status_hint")
    public String statusHint;
}
