/*
 * Gson target for one page of expenses, together with the next page's start index and the overall
 * total.
 */
package com.zalmevio.columbus.expense.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseListModel {
	public List<ExpenseModel> list;
	@SerializedName("next_start_index")
	public int nextStartIndex;
	@SerializedName("total")
	public int total;
}
