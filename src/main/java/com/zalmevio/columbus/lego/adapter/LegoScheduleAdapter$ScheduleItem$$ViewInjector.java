/*
 * Binds the schedule row holder's view fields: inject looks up each required view by its resource
 * ID inside the given source and assigns it to the matching field of the target, and reset sets
 * every one of those fields back to null.
 */
package com.zalmevio.columbus.lego.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoScheduleAdapter$ScheduleItem$$ViewInjector<T extends LegoScheduleAdapter.ScheduleItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string is passed along so that a failed lookup or cast can name the field it
    // was meant for.
    view = finder.findRequiredView(source, R.id.item_trip_schedule_end_city_text, "field 'endCityText'");
    target.endCityText = finder.castView(view, R.id.item_trip_schedule_end_city_text, "field 'endCityText'");
    view = finder.findRequiredView(source, R.id.item_trip_schedule_start_city_text, "field 'startCityText'");
    target.startCityText = finder.castView(view, R.id.item_trip_schedule_start_city_text, "field 'startCityText'");
    view = finder.findRequiredView(source, R.id.item_trip_schedule_start_time_text, "field 'startTimeText'");
    target.startTimeText = finder.castView(view, R.id.item_trip_schedule_start_time_text, "field 'startTimeText'");
    view = finder.findRequiredView(source, R.id.item_trip_schedule_vehicle_text, "field 'vehicleText'");
    target.vehicleText = finder.castView(view, R.id.item_trip_schedule_vehicle_text, "field 'vehicleText'");
    // The bottom line is stored as a plain View, so unlike the text fields it goes through no
    // cast.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
  }

  @Override public void reset(T target) {
    target.endCityText = null;
    target.startCityText = null;
    target.startTimeText = null;
    target.vehicleText = null;
    target.bottomLine = null;
  }
}
