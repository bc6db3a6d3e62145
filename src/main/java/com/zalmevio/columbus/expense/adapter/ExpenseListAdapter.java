/*
 * Lists the selectable expenses of an AvailableExpenseListModel in ExpenseItemView rows.
 * setAvailableExpenses swaps in the model's list and refreshes. The last row is styled as the end
 * of a card: its badge is hidden, it has a 10 dp bottom margin and a shadow background. Every
 * other row shows the badge on white with no margin.
 */
package com.zalmevio.columbus.expense.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseListAdapter;
import com.zalmevio.columbus.expense.model.AvailableExpenseListModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.expense.widget.ExpenseItemView;
import com.zalmevio.widget.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpenseListAdapter extends BaseListAdapter {

    Context context;
    /**
     * Starts empty, so the list shows no rows before the first setAvailableExpenses.
     */
    List<ExpenseModel> expenses = new ArrayList<ExpenseModel>();

    public ExpenseListAdapter(Context context) {
        this.context = context;
    }

    public ExpenseModel getExpense(int position) {
        return expenses.get(position);
    }

    public void setAvailableExpenses(AvailableExpenseListModel availableExpenses) {
        // The model's list is stored by reference, and getCount later calls size on it.
        this.expenses = availableExpenses.availableList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return expenses.size();
    }

    @Override
    public Object getItem(int position) {
        return getExpense(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpenseItemView expenseItemView;
        if (convertView == null || (!(convertView instanceof ExpenseItemView))) {
            expenseItemView = new ExpenseItemView(context);
        } else {
            expenseItemView = (ExpenseItemView) convertView;
        }

        expenseItemView.setExpenseModel(getExpense(position));

        // New layout params are built on every bind and applied in both branches, so a recycled
        // row loses any margin left over from its earlier position.
        LinearLayout.LayoutParams linearPraram = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (position == getCount() - 1) {
            expenseItemView.unreadBadge.setVisibility(View.GONE);
            // With 10 dp as, say, 30 px, the last card gets a 30 px gap below it.
            linearPraram.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 10.0F));
            expenseItemView.contentLayout
                    .setBackgroundResource(R.drawable.common_shadow);
            expenseItemView.contentLayout.setLayoutParams(linearPraram);
        } else {
            expenseItemView.unreadBadge.setVisibility(View.VISIBLE);
            linearPraram.setMargins(0, 0, 0, 0);
            expenseItemView.contentLayout
                    .setBackgroundResource(R.color.white);
            expenseItemView.contentLayout.setLayoutParams(linearPraram);
        }
        return expenseItemView;
    }
}
