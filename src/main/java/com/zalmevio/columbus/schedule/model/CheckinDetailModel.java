/*
 * Gson-mapped record of one check-in, holding the author profile, text, photos, address and
 * coordinates; created_at and checkin_id are mapped by @SerializedName.
 */
package com.zalmevio.columbus.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.user.model.UserProfileModel;

import java.util.ArrayList;

public class CheckinDetailModel {

    @SerializedName("created_at")
    public String createdAt;
    public String content;
    /**
     * Coordinates are kept as strings here, unlike the double fields in LatLngModel.
     */
    public String lng;
    public String lat;
    public UserProfileModel user;
    public ArrayList<PhotoModel> photos;
    public String address;
    @SerializedName("checkin_id")
    public int checkinId;

}
