/*
 * One home feed entry mapped by Gson. feed_object is kept as a raw JsonElement, so any JSON shape
 * is accepted there and decoding it is left to the caller.
 */
package com.zalmevio.columbus.main.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

public class HomeFeedModel {
    @SerializedName("feed_notice")
    public String feedNotice;
    @SerializedName("feed_object")
    public JsonElement feedObject;
    /**
     * This is a primitive, so Gson leaves it at 0 when the key is missing.
     */
    @SerializedName("feed_type")
    public int feedType;
    @SerializedName("feed_scheme")
    public String feedScheme;
    @SerializedName("feed_id")
    public String feedId;
    @SerializedName("feed_icon")
    public String feedIcon;
}
