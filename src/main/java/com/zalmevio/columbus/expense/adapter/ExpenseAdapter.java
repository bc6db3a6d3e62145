/*
 * Lists ExpenseModel rows in ExpenseItemView views, acting as a DataSource so that pages of data
 * can either replace the list or be appended to it. The list is created once in the constructor
 * and is only ever cleared or added to, never replaced. Each row is bound with the model, and the
 * last row hides its badge.
 */
package com.zalmevio.columbus.expense.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.base.list.DataSource;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.widget.ExpenseItemView;

import java.util.ArrayList;
import java.util.List;

public class ExpenseAdapter extends BaseListAdapter implements
        DataSource<List<ExpenseModel>> {
    Context context;
    /**
     * Never null; clearExpenses and setData mutate this same list.
     */
    List<ExpenseModel> expenses;

    public ExpenseAdapter(Context context) {
        this.context = context;
        expenses = new ArrayList<ExpenseModel>();
    }

    public void clearExpenses() {
        expenses.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public void setData(List<ExpenseModel> data, boolean clearList) {
        if (clearList == true) {
            expenses.clear();
        }
        if (data != null) {
            expenses.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expenses.size();
    }

    @Override
    public Object getItem(int position) {
        return expenses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExpenseModel expense = expenses.get(position);
        ExpenseItemView expenseItem;

        // Only an ExpenseItemView is reused; any other recycled view is replaced with a new one.
        if (convertView == null || (!(convertView instanceof ExpenseItemView))) {
            expenseItem = new ExpenseItemView(context);
        } else {
            expenseItem = (ExpenseItemView) convertView;
        }

        expenseItem.bind(expense, 0);

        // The badge is hidden on the last row only. Both branches set it, so a recycled view never
        // keeps its old state.
        if (position == getCount() - 1) {
            expenseItem.unreadBadge.setVisibility(View.GONE);
        } else {
            expenseItem.unreadBadge.setVisibility(View.VISIBLE);
        }

        return expenseItem;
    }
}
