package com.zalmevio.columbus.common.model;

import com.c.a.a.c;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.List;

public class UserProfileListModel {
	@c(a = "list")
	public List<UserProfileModel> userList;
	/**
	 * Index to pass for the next page.
	 */
	@c(a = "next_start_index")
	public int nextStartIndex;
}
