package com.zalmevio.columbus.main.model;

import com.c.a.a.c;

/**
 * Management summary counts and a total expense amount.
 */
public class ManageModel {
    @c(a = "person_number")  
    public int personNumber;
    @c(a = "expense_total")  
    public double expenseTotal;
    @c(a = "cost_center_number")  
    public int costCenterNumber;
    @c(a = "trip_number")  
    public int tripNumber;

}
