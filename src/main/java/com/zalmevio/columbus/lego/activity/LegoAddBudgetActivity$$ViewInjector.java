/*
 * Binds the budget activity's four view fields to views looked up by id in the given source, and
 * clears them again in reset. Each lookup uses findRequiredView, so a layout missing one of these
 * ids makes inject throw instead of leaving a field null.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.columbus.widget.view.QCScrollView;

public class LegoAddBudgetActivity$$ViewInjector<T extends LegoAddBudgetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_trip_budget_loading_view, "field 'loading'");
    // castView turns the found view into the field's declared type; the quoted text only labels
    // the error message.
    target.loading = finder.castView(view, R.id.add_trip_budget_loading_view, "field 'loading'");
    view = finder.findRequiredView(source, R.id.hint_txt, "field 'hintTxt'");
    target.hintTxt = finder.castView(view, R.id.hint_txt, "field 'hintTxt'");
    view = finder.findRequiredView(source, R.id.budget_view_list_layout, "field 'listLayout'");
    target.listLayout = finder.castView(view, R.id.budget_view_list_layout, "field 'listLayout'");
    view = finder.findRequiredView(source, R.id.budget_scroll_view, "field 'budgetScrollView'");
    target.budgetScrollView = finder.castView(view, R.id.budget_scroll_view, "field 'budgetScrollView'");
  }

  @Override public void reset(T target) {
    // Drops every reference set by inject so the target no longer holds the views.
    target.loading = null;
    target.hintTxt = null;
    target.listLayout = null;
    target.budgetScrollView = null;
  }
}
