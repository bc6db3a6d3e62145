/*
 * One approval-time row read from JSON, with hour and ratio kept as strings rather than numbers.
 */
package com.zalmevio.columbus.chart.model;

import com.google.gson.annotations.SerializedName;

public class ApprovalTimeModel {

    public int flag;
    public String hour;
    public String name;
    public String ratio;

    @SerializedName("department_id")
    public int departmentId;

    @SerializedName("username")
    public String userName;
}
