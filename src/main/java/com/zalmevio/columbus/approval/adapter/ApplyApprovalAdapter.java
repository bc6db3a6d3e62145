/*
 * Backs the application-form approval list and keeps a second list of the items picked while edit
 * mode is on. allItems holds every loaded row and selectedItems holds a subset of those
 * references; every method that changes the selection calls notifyDataSetChanged and then the
 * optional ApplySelectionListener. getView shows the radio column and a click handler that toggles
 * selection only while editMode is true.
 */
package com.zalmevio.columbus.approval.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.apply.model.ApplyListModel;
import com.zalmevio.columbus.approval.widget.ApplyApprovalItemView;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.log.analysis.AnalysisLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请单审批 - 审批列表适配器
 *
 */
public class ApplyApprovalAdapter extends BaseListAdapter implements
	DataSource<ApplyListModel> {

	private Context context;

	/**
	 * When false, rows show no radio and ignore clicks.
	 */
	private boolean editMode = false;

	private List<ApplyListItemModel> allItems = new ArrayList<ApplyListItemModel>();
	/**
	 * Membership is tested with contains, so it relies on the model's equals.
	 */
	private List<ApplyListItemModel> selectedItems = new ArrayList<ApplyListItemModel>();

	/**
	 * Called after every selection change so the owner can refresh counts or the select-all state.
	 */
	public interface ApplySelectionListener {
		public void onSelectionChanged();
	}

	private ApplySelectionListener listener;

	public void setListener(ApplySelectionListener listener) {
		this.listener = listener;
	}

	public ApplyApprovalAdapter(Context context) {
		this.context = context;
	}

	public ApplyListItemModel getApplyItem(int position) {
		return allItems.get(position);
	}

	/**
	 * Copies every loaded item, replacing any previous selection.
	 */
	public void selectAll() {
		selectedItems.clear();
		selectedItems.addAll(allItems);
		notifyDataSetChanged();

		if (this.listener != null) {
			listener.onSelectionChanged();
		}
	}

	public void selectItem(ApplyListItemModel item) {
		// Items that are not in the loaded list are ignored and no listener call is made.
		if (allItems.contains(item)) {
			selectedItems.add(item);
			notifyDataSetChanged();

			if (this.listener != null) {
				listener.onSelectionChanged();
			}
		}
	}

	public void setEditMode(boolean edit) {
		editMode = edit;
		// Leaving edit mode drops the selection without calling the listener.
		if (!edit)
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

	public void deselectItem(ApplyListItemModel item) {
		selectedItems.remove(item);
		notifyDataSetChanged();

		if (this.listener != null) {
			listener.onSelectionChanged();
		}
	}

	public boolean isAllSelected() {
		// Uses >= rather than ==, so an empty list counts as all selected (0 >= 0).
		return selectedItems.size() >= allItems.size();
	}

	public boolean isSelected(ApplyListItemModel item) {
		return selectedItems.contains(item);
	}

	public List<ApplyListItemModel> getSelectedItems() {
		// Returns the adapter's own list, so changes made by the caller change the selection
		// directly.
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
	public void setData(ApplyListModel applyList, boolean isLastPage) {
		// When isLastPage is true both the items and the selection are reset before the new rows
		// are appended; otherwise the rows are added after the existing ones.
		if (isLastPage) {
			allItems.clear();
			selectedItems.clear();
		}
		if (applyList != null && applyList.list != null)
			allItems.addAll(applyList.list);
		notifyDataSetChanged();

		// The listener hears only about the reset case, because appending rows leaves the
		// selection unchanged.
		if (isLastPage && this.listener != null) {
			listener.onSelectionChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return getApplyItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup parent) {
		ApplyApprovalItemView view;
		// A recycled view of another type is replaced rather than cast.
		if (paramView == null || !(paramView instanceof ApplyApprovalItemView)) {
			view = new ApplyApprovalItemView(this.context);
		} else {
			view = (ApplyApprovalItemView) paramView;
		}

		final ApplyListItemModel item = getApplyItem(position);
		view.setBusinessTripModel(item);

		if (editMode) {
			if (isSelected(item)) {
				view.ivRadio.setImageResource(R.drawable.choose_checked);
			} else {
				view.ivRadio.setImageResource(R.drawable.choose_unchecked);
			}
			view.llRadioLayout.setVisibility(View.VISIBLE);

			// The handler captures this row's item, so a toggle always acts on the model that was
			// bound when the row was drawn.
			view.llItemLayout.setOnClickListener(new OnClickListener() {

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
			view.llRadioLayout.setVisibility(View.GONE);

			// Both steps are needed: clearing the listener alone would leave a recycled row
			// clickable from edit mode.
			view.llItemLayout.setOnClickListener(null);
			view.llItemLayout.setClickable(false);
		}

		// The last row hides its divider; with 3 items, position 2 gives 2 + 1 == 3.
		if (position + 1 == allItems.size()) {
			view.dividerLine.setVisibility(View.GONE);
		} else {
			view.dividerLine.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
