/*
 * Counts and an expense total for the management summary, mapped by Gson. Any missing key leaves
 * its primitive field at 0.
 */
package com.zalmevio.columbus.main.model;

import com.google.gson.annotations.SerializedName;

public class ManageModel {
    @SerializedName("person_number")  
    public int personNumber;
    @SerializedName("expense_total")  
    public double expenseTotal;
    @SerializedName("cost_center_number")  
    public int costCenterNumber;
    @SerializedName("trip_number")  
    public int tripNumber;

}
