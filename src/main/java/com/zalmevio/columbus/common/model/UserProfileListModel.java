/*
 * Gson-mapped page of user profiles, with the index from which the following page starts.
 */
package com.zalmevio.columbus.common.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.List;

public class UserProfileListModel {
	@SerializedName("list")
	public List<UserProfileModel> userList;
	@SerializedName("next_start_index")
	public int nextStartIndex;
}
