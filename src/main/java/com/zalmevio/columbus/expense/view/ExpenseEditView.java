package com.zalmevio.columbus.expense.view;

import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

/**
 * Page contract for editing an expense, covering its header, cost list, approval chain and submit
 * controls.
 */
public interface ExpenseEditView extends PageView {
	
	void showExpense(ExpenseModel expenseModel);

	void showExpenseHeader(ExpenseModel expenseModel);

	void showCostCenter(ExpenseModel expenseModel);

	void showCostTypes(List<CostTypeModel> costTypeModels);

	void showRelatedApply(ExpenseModel expenseModel);

	void showCostList(ExpenseModel expenseModel);

	void showLoanMoney(ExpenseModel expenseModel);
	
	void showBudgetHint(ExpenseModel expenseModel);
	
	void showApprovalNodes(ExpenseModel expenseModel);
	
	void showApprovalLogs(ExpenseModel expenseModel);
	
	void showCustomFields(ExpenseModel expenseModel);

	void showToast(String msg);
	void setLoading(boolean isLoading);
	
	void closePage();
	
	void showTotalMoney(double money);
	
	/**
	 * Takes two indices for the selection; callers must pass them in the order the implementation
	 * expects.
	 */
	void selectCost(int i, int j);
	
	void removeCostFromExpense(ExpenseModel expense, String costId);
	
	void showExpenseForm(ExpenseModel expense, boolean isSpecial);
	
	void openCost(String costId, boolean isOnlyInvoice);
	
	void showCostDetail(int position, ExpenseModel expense, CostModel cost);
	
	void moveCost(int fromPosition, int toPosition);

	void onExpenseSaved();

	void onExpenseSubmitted();

	void updateSelectedCost(String costId, boolean isAdd);
	void showStatus(String status);
	
	void showApproverName(String approverName);

	void showTitle(String title);

	void showNotice(String notice);
	
	void showSubmitButton();

	void showEmptyView();

	void setEditMode(boolean isEditMode);

	void onExpenseDeleted();

	void hideSubmitButton();

	void onExpenseWithdrawn();

	void refreshCostList();

	void hideEmptyView();

	void onExpenseApproved();

}
