/*
 * Wraps a list of user profiles in a single field named list.
 */
package com.zalmevio.columbus.approval.model;

import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.List;

public class RoleListModel {
    public List<UserProfileModel> list;
}
