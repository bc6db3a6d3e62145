/*
 * Binds the passenger list activity's list view and scroll view fields from the source hierarchy
 * and routes taps on two buttons to the activity's onClick through debouncing listeners. inject
 * has to run before those fields are read. reset clears only the two fields and leaves the click
 * listeners attached.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class PassengerListActivity$$ViewInjector<T extends PassengerListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks the id makes injection fail at once rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.passenger_list_view, "field 'passengerListView'");
    target.passengerListView = finder.castView(view, R.id.passenger_list_view, "field 'passengerListView'");
    view = finder.findRequiredView(source, R.id.passenger_list_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.passenger_list_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.create_passenger_add_button, "method 'onClick'");
    // The same activity onClick serves both buttons; it tells them apart by the clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.passenger_list_create_passenger, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.passengerListView = null;
    target.scrollView = null;
  }
}
