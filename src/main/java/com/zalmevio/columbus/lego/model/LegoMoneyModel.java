package com.zalmevio.columbus.lego.model;

import com.c.a.a.c;

/**
 * Money field: the maximum number of integer digits defaults to 8.
 */
public class LegoMoneyModel extends LegoViewModel {
    public String hint;

    @c(a = "left_maximum")
    public int maximum;

    @c(a = "enable_decimal")
    public int enableDecimal;

    /**
     * This key is spelled "right_maximun", unlike "right_maximum" in LegoDigitalModel.
     */
    @c(a = "right_maximun")
    public int rightMaximun;

    public String value;

    public LegoMoneyModel() {
        hint = "我是提示";
        maximum = 8;
    }
}
