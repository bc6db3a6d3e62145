/*
 * Binds a HomeManagerView to the views in the layout it has inflated. inject looks up five views
 * by id and stores each, cast to the field's declared type, in the target's package-private
 * fields. It then attaches click listeners to three more ids, and all three forward to the
 * target's single onClick, which switches on the view id. inject must run after the layout is in
 * place, because every lookup is a required one.
 */
package com.zalmevio.columbus.main.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class HomeManagerView$$ViewInjector<T extends HomeManagerView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a layout missing any of these ids breaks construction instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.home_manage_layout, "field 'manageLayout'");
    target.manageLayout = finder.castView(view, R.id.home_manage_layout, "field 'manageLayout'");
    view = finder.findRequiredView(source, R.id.home_manage_person_number_text, "field 'managePersonNumberTextView'");
    target.managePersonNumberTextView = finder.castView(view, R.id.home_manage_person_number_text, "field 'managePersonNumberTextView'");
    view = finder.findRequiredView(source, R.id.home_manage_trip_number_text, "field 'manageTripNumberTextView'");
    target.manageTripNumberTextView = finder.castView(view, R.id.home_manage_trip_number_text, "field 'manageTripNumberTextView'");
    view = finder.findRequiredView(source, R.id.home_manage_cost_center_number_text, "field 'manageCostCenterNumberTextView'");
    target.manageCostCenterNumberTextView = finder.castView(view, R.id.home_manage_cost_center_number_text, "field 'manageCostCenterNumberTextView'");
    view = finder.findRequiredView(source, R.id.home_manage_expense_total_text, "field 'manageExpenseTotalTextView'");
    target.manageExpenseTotalTextView = finder.castView(view, R.id.home_manage_expense_total_text, "field 'manageExpenseTotalTextView'");
    view = finder.findRequiredView(source, R.id.home_my_subordinate, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_manage_calendar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_accounting_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the five field references are cleared here; the click listeners set in inject stay
   * attached to their views.
   */
  @Override public void reset(T target) {
    target.manageLayout = null;
    target.managePersonNumberTextView = null;
    target.manageTripNumberTextView = null;
    target.manageCostCenterNumberTextView = null;
    target.manageExpenseTotalTextView = null;
  }
}
