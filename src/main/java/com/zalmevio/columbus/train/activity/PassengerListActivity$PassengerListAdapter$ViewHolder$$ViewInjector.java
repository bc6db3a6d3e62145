/*
 * Fills the five view-holder fields of one passenger row from the inflated row view, casting each
 * found view to the field's declared type. reset nulls all five fields.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class PassengerListActivity$PassengerListAdapter$ViewHolder$$ViewInjector<T extends PassengerListActivity.PassengerListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in the row layout makes this required lookup fail during holder construction,
    // not later during binding.
    view = finder.findRequiredView(source, R.id.passenger_list_item_checked_box, "field 'checkedBox'");
    target.checkedBox = finder.castView(view, R.id.passenger_list_item_checked_box, "field 'checkedBox'");
    view = finder.findRequiredView(source, R.id.passenger_list_item_name, "field 'passengerName'");
    target.passengerName = finder.castView(view, R.id.passenger_list_item_name, "field 'passengerName'");
    view = finder.findRequiredView(source, R.id.passenger_list_item_passenger_id_no, "field 'passengerIdNo'");
    target.passengerIdNo = finder.castView(view, R.id.passenger_list_item_passenger_id_no, "field 'passengerIdNo'");
    view = finder.findRequiredView(source, R.id.passenger_list_item_edit_btn, "field 'editBtn'");
    target.editBtn = finder.castView(view, R.id.passenger_list_item_edit_btn, "field 'editBtn'");
    // lineView is declared as a plain View, so it is assigned directly with no cast step.
    view = finder.findRequiredView(source, R.id.separation_line, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void reset(T target) {
    target.checkedBox = null;
    target.passengerName = null;
    target.passengerIdNo = null;
    target.editBtn = null;
    target.lineView = null;
  }
}
