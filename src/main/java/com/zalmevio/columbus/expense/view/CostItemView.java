/*
 * Callbacks that a presenter uses to drive a single cost row's UI and to report that its cost
 * changed.
 */
package com.zalmevio.columbus.expense.view;

public interface CostItemView {
	void initView();
	void showToast(String msg);
	void setLoading(boolean isLoading);
	void dismissProgress();
	void onCostChanged();
	String getNetworkErrorString();
}
