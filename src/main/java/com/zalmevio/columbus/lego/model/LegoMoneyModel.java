/*
 * View model for an amount input with hint, integer digit limit, decimal switch and decimal digit
 * limit, the last read from the JSON key right_maximun.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

public class LegoMoneyModel extends LegoViewModel {
    public String hint;

    @SerializedName("left_maximum")
    public int maximum;

    @SerializedName("enable_decimal")
    public int enableDecimal;

    @SerializedName("right_maximun")
    public int rightMaximun;

    public String value;

    /**
     * Defaults that JSON values replace when present: a hint and an eight-digit integer limit.
     */
    public LegoMoneyModel() {
        hint = "我是提示";
        maximum = 8;
    }
}
