package com.zalmevio.columbus.configration.model;

import com.c.a.a.c;

/**
 * Calendar section of the configuration; dailyReport 1 enables the report.
 */
public class ConfigCalenderModel {
    @c(a = "daily_report")
    public int dailyReport;
    @c(a = "daily_report_url")
    public String dailyReportUrl;
}
