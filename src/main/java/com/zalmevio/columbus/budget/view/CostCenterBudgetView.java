package com.zalmevio.columbus.budget.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.budget.model.BudgetCostCenterModel;

/**
 * Page contract for the cost center budget screen.
 */
public interface CostCenterBudgetView extends PageView {

	public void showCostCenterBudget(BudgetCostCenterModel model);

	/** Sets the content view up; the presenter calls it before the first load. */
	public void initLayout();

	/** Drops the shown content and shows the loading view, before a new month loads. */
	public void clearContent();

	public void showLoadingStatus(int status);

	public void showLoading();
	
	public void hideLoading();

	public void showEmpty();

	public void showError();

	/**
	 * Returns the page count the presenter uses for paging.
	 */
	public int getPageCount();
}
