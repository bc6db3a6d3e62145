/*
 * Binds LegoBudgetView's twelve view fields to the views of an inflated layout through
 * ButterKnife's Finder. It also routes clicks on the add layout, the detail button and the notice
 * layout to the target's onClick. inject looks up each required id, casts it to the field's type
 * where needed, and assigns it. reset sets the same twelve fields back to null.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class LegoBudgetView$$ViewInjector<T extends LegoBudgetView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each click listener must be attached before the
    // next lookup reassigns it.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.budget_add_layout, "field 'budgetAddLayout' and method 'onClick'");
    // The field is declared as a plain View, so no cast is needed, unlike the typed fields below.
    target.budgetAddLayout = view;
    // A debouncing listener drops a repeated click that arrives before the previous one is
    // re-enabled, so one tap does not open the editor twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.budget_title, "field 'titleView'");
    // castView converts the found view to the field's declared type and reports the description if
    // the view has another type.
    target.titleView = finder.castView(view, R.id.budget_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.budget_hint, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.budget_hint, "field 'hintView'");
    view = finder.findRequiredView(source, R.id.budget_money_layout, "field 'budgetMoneyLayout'");
    target.budgetMoneyLayout = view;
    view = finder.findRequiredView(source, R.id.budget_money_title, "field 'budgetTitleView'");
    target.budgetTitleView = finder.castView(view, R.id.budget_money_title, "field 'budgetTitleView'");
    view = finder.findRequiredView(source, R.id.budget_money_list, "field 'budgetListView'");
    target.budgetListView = finder.castView(view, R.id.budget_money_list, "field 'budgetListView'");
    view = finder.findRequiredView(source, R.id.add_trip_budget_total_money, "field 'totalMoneyView'");
    target.totalMoneyView = finder.castView(view, R.id.add_trip_budget_total_money, "field 'totalMoneyView'");
    view = finder.findRequiredView(source, R.id.budget_detail_button, "field 'detailButton' and method 'onClick'");
    target.detailButton = finder.castView(view, R.id.budget_detail_button, "field 'detailButton'");
    // The listener goes on the view just cast to detailButton, so the button itself forwards to
    // onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.budget_warning_layout, "field 'warningLayout'");
    target.warningLayout = finder.castView(view, R.id.budget_warning_layout, "field 'warningLayout'");
    view = finder.findRequiredView(source, R.id.budget_warning, "field 'warningView'");
    target.warningView = finder.castView(view, R.id.budget_warning, "field 'warningView'");
    view = finder.findRequiredView(source, R.id.budget_notice_layout, "field 'noticeLayout' and method 'onClick'");
    target.noticeLayout = finder.castView(view, R.id.budget_notice_layout, "field 'noticeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.budget_notice, "field 'noticeView'");
    target.noticeView = finder.castView(view, R.id.budget_notice, "field 'noticeView'");
  }

  /**
   * Clears every injected reference so the target no longer holds the layout's views after it is
   * released.
   */
  @Override public void reset(T target) {
    target.budgetAddLayout = null;
    target.titleView = null;
    target.hintView = null;
    target.budgetMoneyLayout = null;
    target.budgetTitleView = null;
    target.budgetListView = null;
    target.totalMoneyView = null;
    target.detailButton = null;
    target.warningLayout = null;
    target.warningView = null;
    target.noticeLayout = null;
    target.noticeView = null;
  }
}
