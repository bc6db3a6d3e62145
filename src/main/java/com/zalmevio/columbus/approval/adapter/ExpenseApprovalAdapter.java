/*
 * Backs the pending expense list and keeps the subset of expenses picked in batch mode. allItems
 * holds the loaded rows and selectedItems holds references to some of them; each selection change
 * refreshes the list and then calls the optional ExpenseSelectionListener. getView shows a radio
 * and a toggle-on-click handler only while editMode is true, and hides the divider on the last
 * row.
 */
package com.zalmevio.columbus.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.widget.ApplyApprovalItemView;
import com.zalmevio.columbus.approval.widget.ExpenseApprovalItemView;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.expense.model.ExpenseListModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.ArrayList;
import java.util.List;

public class ExpenseApprovalAdapter extends BaseListAdapter implements
	DataSource<ExpenseListModel> {

	private Context context;
	/**
	 * Set through setEditMode; when false, rows show no radio and ignore clicks.
	 */
	private boolean editMode = false;
	private ExpenseSelectionListener listener;
	private List<ExpenseModel> allItems = new ArrayList<ExpenseModel>();
	/**
	 * Membership checks use contains, so they rely on ExpenseModel's equals.
	 */
	private List<ExpenseModel> selectedItems = new ArrayList<ExpenseModel>();

	public interface ExpenseSelectionListener {
		public void onSelectionChanged();
	}

	public ExpenseApprovalAdapter(Context context) {
		this.context = context;
	}

	public ExpenseModel getExpenseItem(int position) {
		return allItems.get(position);
	}

	public void selectAll() {
		// Replaces the selection with every loaded expense.
		selectedItems.clear();
		selectedItems.addAll(allItems);
		notifyDataSetChanged();
		if (this.listener != null) {
			listener.onSelectionChanged();
		}
	}

	public void setListener(ExpenseSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void setData(ExpenseListModel expenseList, boolean isLastPage) {
		// When isLastPage is true the old rows are dropped before appending; the selection is left
		// as is and the listener is not called.
		if (isLastPage)
			allItems.clear();
		if (expenseList != null && expenseList.list !=null)
			allItems.addAll(expenseList.list);
		notifyDataSetChanged();
	}

	public void selectItem(ExpenseModel item) {
		// Expenses not in the loaded list are ignored with no refresh or listener call.
		if (allItems.contains(item)) {
			selectedItems.add(item);
			notifyDataSetChanged();
			if (this.listener != null) {
				listener.onSelectionChanged();
			}
		}
	}

	public void setEditMode(boolean mode) {
		editMode = mode;
		// Turning edit mode off empties the selection without notifying the listener.
		if (!mode)
			selectedItems.clear();
		notifyDataSetChanged();
	}

	public void clearSelection() {
		selectedItems.clear();
		notifyDataSetChanged();
		if (this.listener != null) {
			listener.onSelectionChanged();
		}
	}

	public void deselectItem(ExpenseModel item) {
		selectedItems.remove(item);
		notifyDataSetChanged();
		if (this.listener != null) {
			listener.onSelectionChanged();
		}
	}

	public boolean isAllSelected() {
		// With nothing loaded this is true, since 0 >= 0.
		return selectedItems.size() >= allItems.size();
	}

	public boolean isSelected(ExpenseModel item) {
		return selectedItems.contains(item);
	}

	public List<ExpenseModel> getSelectedItems() {
		// The live internal list is returned, so caller changes affect the selection.
		return selectedItems;
	}

	public int getSelectedCount() {
		return selectedItems.size();
	}

	@Override
	public int getCount() {
		return allItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getExpenseItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup parent) {
		ExpenseApprovalItemView view;
		// A recycled view of another row type is not reused.
		if ((paramView == null) || (!(paramView instanceof ExpenseApprovalItemView)))
			view = new ExpenseApprovalItemView(this.context);
		else
			view = (ExpenseApprovalItemView) paramView;

		final ExpenseModel item = getExpenseItem(position);
		view.setExpenseModel(item);
		if (editMode) {
			if (isSelected(item))
				view.radioButton.setImageResource(R.drawable.choose_checked);
			else
				view.radioButton.setImageResource(R.drawable.choose_unchecked);
			view.radioBtnLayout.setVisibility(View.VISIBLE);
			// The handler captures this row's item and toggles it between selected and unselected
			// on each click.
			view.itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSelected(item)) {
						AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "取消勾选", null);
						deselectItem(item);
					} else {
						AnalysisLogger.logEvent("审批流程", "点击事件", "申请单审批-待审批申请单", "勾选", null);
						selectItem(item);
					}
				}
			});
		} else {
			view.radioBtnLayout.setVisibility(View.GONE);
			// Clearing the listener and the clickable flag keeps a recycled row from reacting to
			// clicks after edit mode ends.
			view.itemLayout.setOnClickListener(null);
			view.itemLayout.setClickable(false);
		}
		// With 5 items only position 4 hides its divider, because 4 + 1 == 5.
		if (position + 1 == allItems.size())
			view.itemHomeLine.setVisibility(View.GONE);
		else
			view.itemHomeLine.setVisibility(View.VISIBLE);

		return view;
	}
}
