package com.zalmevio.columbus.expense.model;

import com.c.a.a.c;

import java.util.List;

/**
 * One page of expenses; nextStartIndex is the offset to request for the following page.
 */
public class ExpenseListModel {
	public List<ExpenseModel> list;
	@c(a = "next_start_index")
	public int nextStartIndex;
	@c(a = "total")
	public int total;
}
