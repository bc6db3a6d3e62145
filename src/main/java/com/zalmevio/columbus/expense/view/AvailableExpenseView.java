/*
 * Page contract for listing the expenses that can be chosen and showing one expense's detail. Its
 * appendCostInfo methods build cost summary text into StringBuilders supplied by the caller, and
 * it also handles loading, empty and status states on top of PageView.
 */
package com.zalmevio.columbus.expense.view;

import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.expense.model.AvailableExpenseListModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.ArrayList;

public interface AvailableExpenseView extends PageView {
	void showAvailableExpenses(AvailableExpenseListModel availableExpenseListModel);

	void showExpenseDetail(ExpenseModel expenseModel);

	void initTitle();

	void initView();

	void setLoading(boolean moveChoice);

	/**
	 * Both overloads append into the builders passed in rather than returning text; the second
	 * overload also receives the chosen costs.
	 */
	void appendCostInfo(StringBuilder reportedExpenseTxtBf, String reportedExpenseTxt, StringBuilder specialFormExpenseBf);

	void appendCostInfo(StringBuilder reportedExpenseTxtBf, String reportedExpenseTxt, StringBuilder specialFormExpenseBf, ArrayList<CostModel> selectedCostList);

	void showLoading();

	void hideLoading();

	void showEmptyView();

	void showLoadingStatus(int status);
}
