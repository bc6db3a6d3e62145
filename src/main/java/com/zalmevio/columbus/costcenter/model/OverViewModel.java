package com.zalmevio.columbus.costcenter.model;

import com.c.a.a.c;

/**
 * Expense overview; amounts arrive as strings.
 */
public class OverViewModel {

    @c(a = "annual_expense")
    public String annualExpense;
    @c(a = "monthly_expense")
    public String monthlyExpense;

}
