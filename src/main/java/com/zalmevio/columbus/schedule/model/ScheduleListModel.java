/*
 * Pairs a user profile with a list of ScheduleModel items read from the JSON key calendar_list.
 */
package com.zalmevio.columbus.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.List;

public class ScheduleListModel {

    public UserProfileModel user;
    @SerializedName("calendar_list")
    public List<ScheduleModel> list;


}
