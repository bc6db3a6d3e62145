/*
 * Gson-mapped calendar settings: the daily report flag, which is on only when 1, and its URL.
 */
package com.zalmevio.columbus.configration.model;

import com.google.gson.annotations.SerializedName;

public class ConfigCalenderModel {
    @SerializedName("daily_report")
    public int dailyReport;
    @SerializedName("daily_report_url")
    public String dailyReportUrl;
}
