/*
 * Holds one page of approver profiles, a separate recent list, and the index where the next page
 * starts.
 */
package com.zalmevio.columbus.approval.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.List;

public class ApproverListModel {
    @SerializedName("next_start_index")
    public int nextStartIndex;
    @SerializedName("recent_list")
    public List<UserProfileModel> recentList;
    public List<UserProfileModel> list;
}
