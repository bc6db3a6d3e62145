/*
 * View model that groups nested view models, read from the JSON key map.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegoGroupModel extends LegoViewModel {
    @SerializedName("map")
    public List<LegoViewModel> children;
}
