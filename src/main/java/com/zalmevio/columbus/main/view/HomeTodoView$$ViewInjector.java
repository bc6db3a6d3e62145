/*
 * Binds ten child views of the home to-do layout into the fields of a HomeTodoView, and wires four
 * of them to its onClick handler. inject looks each id up in the given source through the Finder,
 * casts the view to the field's type and stores it. Each row layout also gets a click listener
 * that forwards to target.onClick. After reset every bound field is null, so the target must not
 * touch them until inject runs again.
 */
package com.zalmevio.columbus.main.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class HomeTodoView$$ViewInjector<T extends HomeTodoView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing from source, and the
   * description string names the field in that failure. castView likewise names the field when the
   * view has the wrong type. So a layout that lacks any of these ids stops inject at that id, with
   * earlier fields already set and later ones left unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable row, so the one view that was found is both cast into the field
    // and given the listener.
    View view;
    target.pendingTotalTextView = finder.castView(finder.findRequiredView(source, R.id.home_pending_total_text, "field 'pendingTotalTextView'"), R.id.home_pending_total_text, "field 'pendingTotalTextView'");
    view = finder.findRequiredView(source, R.id.home_pending_approval_trip_number_layout, "field 'pendingApprovalTripNumberLayout' and method 'onClick'");
    target.pendingApprovalTripNumberLayout = finder.castView(view, R.id.home_pending_approval_trip_number_layout, "field 'pendingApprovalTripNumberLayout'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once. All four rows call the same onClick,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pendingApprovalTripNumberTextView = finder.castView(finder.findRequiredView(source, R.id.home_pending_approval_trip_number_text, "field 'pendingApprovalTripNumberTextView'"), R.id.home_pending_approval_trip_number_text, "field 'pendingApprovalTripNumberTextView'");
    view = finder.findRequiredView(source, R.id.home_pending_approval_expense_number_layout, "field 'pendingApprovalExpenseNumberLayout' and method 'onClick'");
    target.pendingApprovalExpenseNumberLayout = finder.castView(view, R.id.home_pending_approval_expense_number_layout, "field 'pendingApprovalExpenseNumberLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pendingApprovalExpenseNumberTextView = finder.castView(finder.findRequiredView(source, R.id.home_pending_approval_expense_number_text, "field 'pendingApprovalExpenseNumberTextView'"), R.id.home_pending_approval_expense_number_text, "field 'pendingApprovalExpenseNumberTextView'");
    view = finder.findRequiredView(source, R.id.home_pending_nosubmit_expense_number_layout, "field 'pendingNotSubmitExpenseNumberLayout' and method 'onClick'");
    target.pendingNotSubmitExpenseNumberLayout = finder.castView(view, R.id.home_pending_nosubmit_expense_number_layout, "field 'pendingNotSubmitExpenseNumberLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pendingNotSubmitExpenseNumberTextView = finder.castView(finder.findRequiredView(source, R.id.home_pending_nosubmit_expense_number_text, "field 'pendingNotSubmitExpenseNumberTextView'"), R.id.home_pending_nosubmit_expense_number_text, "field 'pendingNotSubmitExpenseNumberTextView'");
    view = finder.findRequiredView(source, R.id.home_pending_unclass_cost_number_layout, "field 'pendingUnclassCostNumberLayout' and method 'onClick'");
    target.pendingUnclassCostNumberLayout = finder.castView(view, R.id.home_pending_unclass_cost_number_layout, "field 'pendingUnclassCostNumberLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pendingUnclassCostNumberTextView = finder.castView(finder.findRequiredView(source, R.id.home_pending_unclass_cost_number_text, "field 'pendingUnclassCostNumberTextView'"), R.id.home_pending_unclass_cost_number_text, "field 'pendingUnclassCostNumberTextView'");
    // The loading view is bound without a listener here; HomeTodoView attaches its retry handling
    // itself in setupViews.
    target.pendingLoadingView = finder.castView(finder.findRequiredView(source, R.id.home_pending_loading_view, "field 'pendingLoadingView'"), R.id.home_pending_loading_view, "field 'pendingLoadingView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views and
   * still refer to the target.
   */
  @Override public void reset(T target) {
    target.pendingTotalTextView = null;
    target.pendingApprovalTripNumberLayout = null;
    target.pendingApprovalTripNumberTextView = null;
    target.pendingApprovalExpenseNumberLayout = null;
    target.pendingApprovalExpenseNumberTextView = null;
    target.pendingNotSubmitExpenseNumberLayout = null;
    target.pendingNotSubmitExpenseNumberTextView = null;
    target.pendingUnclassCostNumberLayout = null;
    target.pendingUnclassCostNumberTextView = null;
    target.pendingLoadingView = null;
  }
}
