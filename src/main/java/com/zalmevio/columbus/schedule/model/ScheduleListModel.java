package com.zalmevio.columbus.schedule.model;

import com.c.a.a.c;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.List;

/**
 * One user's schedule entries, read from the JSON key "calendar_list".
 */
public class ScheduleListModel {

    public UserProfileModel user;
    @c(a = "calendar_list")
    public List<ScheduleModel> list;


}
