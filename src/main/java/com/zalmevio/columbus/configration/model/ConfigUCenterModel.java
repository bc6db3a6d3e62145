/*
 * Gson-mapped user-center settings stored as the integer flags superior and cost_belongs.
 */
package com.zalmevio.columbus.configration.model;

import com.google.gson.annotations.SerializedName;

public class ConfigUCenterModel {
    public int superior;
    @SerializedName("cost_belongs")
    public int costBelongs;
}
