/*
 * Binds the booking list view from the inflated layout into the activity's field, failing if the
 * view is missing, and clears the field again on reset.
 */
package com.zalmevio.columbus.booking.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class BookingManagerActivity$$ViewInjector<T extends BookingManagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.booking_manager_listview, "field 'bookingManagerListview'");
    target.bookingManagerListview = finder.castView(view, R.id.booking_manager_listview, "field 'bookingManagerListview'");
  }

  @Override public void reset(T target) {
    target.bookingManagerListview = null;
  }
}
