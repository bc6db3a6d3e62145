/*
 * Wires HomeEntryView's three entry buttons, add trip, add expense and add cost, to its onClick
 * through debouncing listeners, each looked up as a required view in the source. No fields are
 * bound, so reset has nothing to clear.
 */
package com.zalmevio.columbus.main.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class HomeEntryView$$ViewInjector<T extends HomeEntryView> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three listeners forward to the same target.onClick, which distinguishes the buttons by
    // view id.
    view = finder.findRequiredView(source, R.id.add_trip_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.add_expense_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.add_cost_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
