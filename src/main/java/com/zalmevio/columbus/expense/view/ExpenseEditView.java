/*
 * Contract between the expense editing screen and its presenter. The presenter pushes an
 * ExpenseModel into separate sections (cost summary and detail, approver, attachments, relation,
 * approval nodes, budget and custom fields) and sets selection, saving, submit and total-money
 * state. The interface also carries action hooks such as onSave, onSubmit, onAddCost, onDelete and
 * onBack, and expand or collapse controls for the cost list.
 */
package com.zalmevio.columbus.expense.view;

import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

public interface ExpenseEditView extends PageView {
	
	void showExpense(ExpenseModel expenseModel);

	void deleteExpense(ExpenseModel expenseModel);

	void showCostSummary(ExpenseModel expenseModel);

	void showCostTypes(List<CostTypeModel> costTypeModels);

	void showApprover(ExpenseModel expenseModel);

	void showCostDetail(ExpenseModel expenseModel);

	void showAttachment(ExpenseModel expenseModel);
	
	void showRelation(ExpenseModel expenseModel);
	
	void showApprovalNodes(ExpenseModel expenseModel);
	
	void showBudget(ExpenseModel expenseModel);
	
	void showCustomFields(ExpenseModel expenseModel);

	void showErrorMessage(String msg);
	void setSaving(boolean saving);
	
	void closeDetail();
	
	void setTotalMoney(double money);
	
	/**
	 * Takes the cost count and the form status, in that order.
	 */
	void updateCostCount(int count, int state);
	
	void showExpenseTitle(ExpenseModel expense, String costTypeIds);
	
	void setExpenseSelected(ExpenseModel expense, boolean editable);
	
	/**
	 * Selection is keyed by the expense's applyId string rather than by list position.
	 */
	void setItemChecked(String applyId, boolean checked);
	
	void updateCost(int position, ExpenseModel expense, CostModel cost);
	
	/**
	 * Takes the same two int parameters as updateCostCount, in the same count-then-state order.
	 */
	void moveCost(int count, int state);

	void onSave();

	void onSubmit();

	void setCostSelected(String price, boolean isSelected);
	void showStatus(String status);
	
	void showApproverName(String applyId);

	void showHint(String hint);

	void showNotice(String notice);
	
	void onAddCost();

	void scrollToTop();

	void setSubmitEnabled(boolean isEnabled);

	void collapseCosts();

	void onDelete();

	void onBack();

	void onRefresh();

	void showSingleTypeCosts();

	void expandCosts();

	void showLoading();

	void hideLoading();

	void showLoadingStatus(int status);

}
