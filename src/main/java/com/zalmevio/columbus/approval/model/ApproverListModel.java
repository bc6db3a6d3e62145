package com.zalmevio.columbus.approval.model;

import com.c.a.a.c;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.List;

public class ApproverListModel {
    /**
     * Index from which the next page of approvers is requested.
     */
    @c(a = "next_start_index")
    public int nextStartIndex;
    @c(a = "recent_list")
    public List<UserProfileModel> recentList;
    public List<UserProfileModel> list;
}
