/*
 * View model for a numeric input: hint, unit, decimal switch, digit limits before and after the
 * point, and the entered value as a string.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

public class LegoDigitalModel extends LegoViewModel {
    public String hint;
    public String unit;

    @SerializedName("enable_decimal")
    public int isDecimal = 0;

    @SerializedName("left_maximum")
    public int maximum;

    @SerializedName("right_maximum")
    public int decimal;

    public String value;

    /**
     * Gson uses this constructor, so JSON that omits them leaves eight integer digits, two
     * decimals and decimals off.
     */
    public LegoDigitalModel() {
        hint = "我是提示";
        maximum = 8;
        decimal = 2;
        isDecimal = 0;
    }
}
