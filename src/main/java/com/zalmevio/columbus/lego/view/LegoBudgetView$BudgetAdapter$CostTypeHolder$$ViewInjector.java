/*
 * Binds one budget list row to a CostTypeHolder: the subject title, the read-only amount EditText
 * and the hint text. Each view is looked up as required and cast to its field's type, so a missing
 * id or a mismatched view type fails at inject time. reset nulls all three fields.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoBudgetView$BudgetAdapter$CostTypeHolder$$ViewInjector<T extends LegoBudgetView.BudgetAdapter.CostTypeHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_budget_title, "field 'textBudgetTitle'");
    target.textBudgetTitle = finder.castView(view, R.id.tv_budget_title, "field 'textBudgetTitle'");
    view = finder.findRequiredView(source, R.id.et_budget_money, "field 'textBudgetMoney'");
    target.textBudgetMoney = finder.castView(view, R.id.et_budget_money, "field 'textBudgetMoney'");
    view = finder.findRequiredView(source, R.id.tv_hint_money, "field 'textHintMoney'");
    target.textHintMoney = finder.castView(view, R.id.tv_hint_money, "field 'textHintMoney'");
  }

  /**
   * Drops the row's view references once the holder is unbound.
   */
  @Override public void reset(T target) {
    target.textBudgetTitle = null;
    target.textBudgetMoney = null;
    target.textHintMoney = null;
  }
}
