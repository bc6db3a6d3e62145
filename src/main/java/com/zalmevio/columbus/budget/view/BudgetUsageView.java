package com.zalmevio.columbus.budget.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.budget.model.BudgetDetailItemModel;
import com.zalmevio.columbus.budget.model.BudgetDetailModel;

import java.util.List;

/**
 * Page contract for the budget usage screen: a summary plus its item rows.
 */
public interface BudgetUsageView extends PageView {

	public void showBudgetDetail(BudgetDetailModel detailModel);

	public void showBudgetItems(List<BudgetDetailItemModel> items);

	/** Sets the content view up; the presenter calls it before the first load. */
	public void initLayout();

	/** Drops the shown content and shows the loading view, before a new month loads. */
	public void clearContent();

	public void showLoadingStatus(int status);

	public void showEmptyView();

	public void showLoading();
	
	public void hideLoading();

	public void showEmpty();

	public void showError();
	
	public int getPageCount();
}
