/*
 * Supplies list rows, one per budget line item, each showing a budget bar, the cost subject, the
 * budget and the balance left. setItems and clear change the backing list and trigger a redraw.
 * getView either reuses a recycled row's BudgetHolder from its tag or inflates a new row, and then
 * bind fills the holder from the model at that position.
 */
package com.zalmevio.columbus.budget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.budget.model.BudgetDetailItemModel;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.BudgetBar;

import java.util.ArrayList;
import java.util.List;

public class BudgetUsageAdapter extends BaseListAdapter {
	Context context;
	/**
	 * After setItems this is the caller's list itself, not a copy, so clear() empties that list
	 * too. It must not be null, since getCount calls size() on it.
	 */
	List<BudgetDetailItemModel> budgetItems;

	public BudgetUsageAdapter(Context context) {
		this.context = context;
		budgetItems = new ArrayList<BudgetDetailItemModel>();
	}

	public void clear() {
		budgetItems.clear();
		notifyDataSetChanged();
	}

	public void setItems(List<BudgetDetailItemModel> items) {
		this.budgetItems = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return budgetItems.size();
	}

	@Override
	public Object getItem(int position) {
		return budgetItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the items are replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BudgetHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.budget_usage_list_item, parent, false);
			holder = new BudgetHolder(convertView);
			// The holder is kept in the tag so that a recycled row skips the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (BudgetHolder) convertView.getTag();
		}

		holder.bind(budgetItems.get(position));
		return convertView;
	}

	class BudgetHolder {

		@InjectView(R.id.budget_bar)
		BudgetBar budgetBar;
		@InjectView(R.id.cost_type_title)
		TextView costTypeTitle;
		@InjectView(R.id.budget_txt)
		TextView budgetTxt;
		@InjectView(R.id.balance_txt)
		TextView balanceTxt;

		public BudgetHolder(View view) {
			ButterKnife.inject(this, view);
		}

		/**
		 * budget and expenseTotal must parse as numbers, or parseDouble throws. Example: budget
		 * "500" and expenseTotal "650" give a balance of -150. It shows as the money string, a
		 * minus sign, then 150, in orange_1. A balance of 0 or more shows without the sign, in
		 * tab_select_text_color.
		 */
		public void bind(BudgetDetailItemModel model) {
			budgetBar.setTotalBudget(Double.parseDouble(model.budget));
			budgetBar.setExpenseCount(Double.parseDouble(model.expenseTotal));
			budgetBar.refresh();
			costTypeTitle.setText(model.costSubject);
			budgetTxt.setText(context.getString(R.string.money)
					+ NumberFormatUtils.formatCompact(Double.parseDouble(model.budget)));

			double balanceNum = Double.parseDouble(model.budget)
					- Double.parseDouble(model.expenseTotal);
			if (balanceNum < 0) {

				balanceTxt.setText(context.getString(R.string.money) + "-"
						+ NumberFormatUtils.formatCompact(Math.abs(balanceNum)));
				balanceTxt.setTextColor(context.getResources().getColor(
						R.color.orange_1));
			} else {
				balanceTxt.setText(context.getString(R.string.money)
						+ NumberFormatUtils.formatCompact(Math.abs(balanceNum)));
				balanceTxt.setTextColor(context.getResources().getColor(
						R.color.tab_select_text_color));

			}

		}
	}

}
