/*
 * View model for a loan request: an amount input with title, hint and digit limits, an explanation
 * input with title, hint and length limit, and the entered values in a LegoLoanValueModel.
 */
package com.zalmevio.columbus.lego.model;

import com.google.gson.annotations.SerializedName;

public class LegoLoanModel extends LegoViewModel {
    public String hint;

    @SerializedName("money_title")
    public String moneyTitle;

    @SerializedName("money_hint")
    public String moneyHint;

    //是否允许输入小数
    @SerializedName("money_enable_decimal")
    public int moneyEnableDecimal;

    //能输入最大的整数位数
    @SerializedName("money_left_maximum")
    public int moneyLeftMaximum;

    //能输入最大的小数位数
    @SerializedName("money_right_maximum")
    public int moneyRightMaximum;

    @SerializedName("explain_title")
    public String explainTitle;

    @SerializedName("explain_hint")
    public String explainHint;

    //申请说明输入字数限制
    @SerializedName("explain_limit")
    public int explainLimit;

    public LegoLoanValueModel value;

    /**
     * Gson uses this constructor, so when the JSON omits the digit limits they stay at eight
     * integer and two decimal digits.
     */
    public LegoLoanModel() {
        moneyLeftMaximum = 8;
        moneyRightMaximum = 2;
    }
}
