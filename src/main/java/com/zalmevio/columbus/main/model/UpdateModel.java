/*
 * Result of an app update check: needUpdate is an int flag, followed by info text and an update
 * URL.
 */
package com.zalmevio.columbus.main.model;

import com.google.gson.annotations.SerializedName;

public class UpdateModel {
    @SerializedName("need_update")
    public int needUpdate;
    @SerializedName("update_info")
    public String updateInfo;
    @SerializedName("update_url")
    public String updateUrl;
}
