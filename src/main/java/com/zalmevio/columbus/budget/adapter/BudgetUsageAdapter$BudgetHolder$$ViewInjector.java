/*
 * Binds the four views of a budget usage row to the fields of a BudgetUsageAdapter.BudgetHolder
 * and clears them again. inject looks each id up in the source, casts the view to the field's type
 * and stores it, and reset nulls the same four fields.
 */
package com.zalmevio.columbus.budget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.BudgetBar;

public class BudgetUsageAdapter$BudgetHolder$$ViewInjector<T extends BudgetUsageAdapter.BudgetHolder> implements ButterKnife.Injector<T> {
  /**
   * The text argument names the field in the error raised when an id is missing from the source or
   * its view has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.budget_bar, "field 'budgetBar'");
    target.budgetBar = finder.castView(view, R.id.budget_bar, "field 'budgetBar'");
    view = finder.findRequiredView(source, R.id.cost_type_title, "field 'costTypeTitle'");
    target.costTypeTitle = finder.castView(view, R.id.cost_type_title, "field 'costTypeTitle'");
    view = finder.findRequiredView(source, R.id.budget_txt, "field 'budgetTxt'");
    target.budgetTxt = finder.castView(view, R.id.budget_txt, "field 'budgetTxt'");
    view = finder.findRequiredView(source, R.id.balance_txt, "field 'balanceTxt'");
    target.balanceTxt = finder.castView(view, R.id.balance_txt, "field 'balanceTxt'");
  }

  @Override public void reset(T target) {
    target.budgetBar = null;
    target.costTypeTitle = null;
    target.budgetTxt = null;
    target.balanceTxt = null;
  }
}
