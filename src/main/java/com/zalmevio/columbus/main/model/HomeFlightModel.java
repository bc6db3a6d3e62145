package com.zalmevio.columbus.main.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Flight summary for home, with booking status and a hint text.
 */
public class HomeFlightModel {
    @c(a = "schedule_list")
    public List<HomeFlightScheduleModel> scheduleList;
    public double amount;
    public int status;
    @c(a = "status_hint")
    public String statusHint;
}
