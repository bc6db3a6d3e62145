/*
 * Gson target for the home feed response: a notice string plus the list of feed entries.
 */
package com.zalmevio.columbus.main.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFeedListModel {
    @SerializedName("feed_notice")  
    public String feedNotice;

    public List<HomeFeedModel> list;
}
