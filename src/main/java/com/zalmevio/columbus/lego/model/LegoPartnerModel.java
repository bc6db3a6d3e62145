/*
 * View model holding a list of user profiles and a hint.
 */
package com.zalmevio.columbus.lego.model;

import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.ArrayList;

public class LegoPartnerModel extends LegoViewModel {
    public ArrayList<UserProfileModel> value;
    public String hint;
}
