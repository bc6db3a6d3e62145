package com.zalmevio.columbus.chart.model;

import com.c.a.a.c;

public class ApprovalTimeModel {

    public int flag;
    public String hour;
    public String name;
    public String ratio;

    @c(a = "department_id")
    public int departmentId;

    @c(a = "username")
    public String userName;
}
