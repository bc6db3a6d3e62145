package com.zalmevio.columbus.expense.model;

import com.c.a.a.c;

import java.util.List;

/**
 * Wrapper for a server response whose JSON key is "list".
 */
public class AvailableExpenseListModel{
	@c(a = "list")
	public List<ExpenseModel> availableList;
}
