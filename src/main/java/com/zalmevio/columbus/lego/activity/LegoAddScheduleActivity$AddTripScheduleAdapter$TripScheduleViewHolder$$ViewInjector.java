/*
 * Binds the fourteen views of one schedule list row into a TripScheduleViewHolder: inject finds
 * each view by id in the row view it is given, casts it to the field's type and stores it, and
 * reset nulls those fields. No click listeners are attached here; the holder's bind method sets
 * them each time a position is bound. The holder's constructor calls ButterKnife.inject(this,
 * view) with a freshly inflated row, so a row layout missing any of these ids fails during
 * getView.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoAddScheduleActivity$AddTripScheduleAdapter$TripScheduleViewHolder$$ViewInjector<T extends LegoAddScheduleActivity.AddTripScheduleAdapter.TripScheduleViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The source is the row view passed to the holder's constructor, so ids repeated in every row
     * resolve within this one row only.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the description when the id is missing and castView fails
        // if the view is not of the field's type, so a mismatched row layout is caught as soon as
        // the row is inflated.
        view = finder.findRequiredView(source, R.id.trip_schedule_item_title, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.trip_schedule_item_title, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_delete, "field 'itemDelete'");
        target.itemDelete = finder.castView(view, R.id.trip_schedule_item_delete, "field 'itemDelete'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_start_city, "field 'itemStartCity'");
        target.itemStartCity = finder.castView(view, R.id.trip_schedule_item_start_city, "field 'itemStartCity'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_txt_end_city, "field 'itemEndCity'");
        target.itemEndCity = finder.castView(view, R.id.trip_schedule_item_txt_end_city, "field 'itemEndCity'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_txt_start_time, "field 'itemStartTime'");
        target.itemStartTime = finder.castView(view, R.id.trip_schedule_item_txt_start_time, "field 'itemStartTime'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_vehicle, "field 'itemVehicle'");
        target.itemVehicle = finder.castView(view, R.id.trip_schedule_item_vehicle, "field 'itemVehicle'");
        // The four layout containers are only stored, because bind replaces their listeners on
        // every rebind to capture the current position.
        view = finder.findRequiredView(source, R.id.trip_schedule_item_end_city_layout, "field 'itemEndCityLayout'");
        target.itemEndCityLayout = finder.castView(view, R.id.trip_schedule_item_end_city_layout, "field 'itemEndCityLayout'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_vehicle_layout, "field 'itemVehicleLayout'");
        target.itemVehicleLayout = finder.castView(view, R.id.trip_schedule_item_vehicle_layout, "field 'itemVehicleLayout'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_start_time_layout, "field 'itemTxtStartTimeLayout'");
        target.itemTxtStartTimeLayout = finder.castView(view, R.id.trip_schedule_item_start_time_layout, "field 'itemTxtStartTimeLayout'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_start_city_layout, "field 'itemStartCityLayout'");
        target.itemStartCityLayout = finder.castView(view, R.id.trip_schedule_item_start_city_layout, "field 'itemStartCityLayout'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_txt_start_time_hint, "field 'itemStartTimeHint'");
        target.itemStartTimeHint = finder.castView(view, R.id.trip_schedule_item_txt_start_time_hint, "field 'itemStartTimeHint'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_vehicle_hint, "field 'itemVehicleHint'");
        target.itemVehicleHint = finder.castView(view, R.id.trip_schedule_item_vehicle_hint, "field 'itemVehicleHint'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_start_city_hint, "field 'itemStartCityHint'");
        target.itemStartCityHint = finder.castView(view, R.id.trip_schedule_item_start_city_hint, "field 'itemStartCityHint'");
        view = finder.findRequiredView(source, R.id.trip_schedule_item_end_city_hint, "field 'itemEndCityHint'");
        target.itemEndCityHint = finder.castView(view, R.id.trip_schedule_item_end_city_hint, "field 'itemEndCityHint'");
    }

    /**
     * Nulls all fourteen fields; listeners set by bind remain on the views.
     */
    @Override public void reset(T target) {
        target.itemTitle = null;
        target.itemDelete = null;
        target.itemStartCity = null;
        target.itemEndCity = null;
        target.itemStartTime = null;
        target.itemVehicle = null;
        target.itemEndCityLayout = null;
        target.itemVehicleLayout = null;
        target.itemTxtStartTimeLayout = null;
        target.itemStartCityLayout = null;
        target.itemStartTimeHint = null;
        target.itemVehicleHint = null;
        target.itemStartCityHint = null;
        target.itemEndCityHint = null;
    }
}
