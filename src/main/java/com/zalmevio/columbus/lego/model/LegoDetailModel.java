/*
 * View model whose value stays raw JSON and whose children are nested view models read from the
 * JSON key map.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

import java.util.List;

public class LegoDetailModel extends LegoViewModel {
    public JsonElement value;

    @SerializedName("map")
    public List<LegoViewModel> children;
}
