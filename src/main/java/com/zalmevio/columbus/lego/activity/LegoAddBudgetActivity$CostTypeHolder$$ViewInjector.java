/*
 * Binds a cost-type row holder's title, amount field, hint label and divider to views inside the
 * row passed as source, and nulls them in reset. All four lookups are required.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoAddBudgetActivity$CostTypeHolder$$ViewInjector<T extends LegoAddBudgetActivity.CostTypeHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_budget_title, "field 'tvBudgetTitle'");
    target.tvBudgetTitle = finder.castView(view, R.id.tv_budget_title, "field 'tvBudgetTitle'");
    view = finder.findRequiredView(source, R.id.et_budget_money, "field 'etBudgetMoney'");
    target.etBudgetMoney = finder.castView(view, R.id.et_budget_money, "field 'etBudgetMoney'");
    view = finder.findRequiredView(source, R.id.tv_hint_money, "field 'tvHintMoney'");
    target.tvHintMoney = finder.castView(view, R.id.tv_hint_money, "field 'tvHintMoney'");
    view = finder.findRequiredView(source, R.id.budget_cost_type_line, "field 'budgetCostTypeLine'");
    // The divider field is a plain View, so it is assigned without a cast.
    target.budgetCostTypeLine = view;
  }

  /**
   * Clearing these fields leaves the text watcher the holder added to the amount field attached to
   * that view.
   */
  @Override public void reset(T target) {
    target.tvBudgetTitle = null;
    target.etBudgetMoney = null;
    target.tvHintMoney = null;
    target.budgetCostTypeLine = null;
  }
}
