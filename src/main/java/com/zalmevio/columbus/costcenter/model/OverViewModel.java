/*
 * Holds the annual and monthly expense figures as strings under snake_case JSON keys.
 */
package com.zalmevio.columbus.costcenter.model;

import com.google.gson.annotations.SerializedName;

public class OverViewModel {

    @SerializedName("annual_expense")
    public String annualExpense;
    @SerializedName("monthly_expense")
    public String monthlyExpense;

}
