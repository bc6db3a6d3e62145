/*
 * Connects LegoAddScheduleActivity to its layout: inject looks up each view by resource id, casts
 * it to the field's type and stores it in the matching field of the target, then attaches
 * listeners that forward clicks on six layouts to the target's onClick. reset nulls the sixteen
 * view fields again. inject needs the content view to be set already, which the activity's
 * onCreate does before calling ButterKnife.inject, and it must run before any code reads the
 * fields.
 */
package com.zalmevio.columbus.lego.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

/**
 * The type parameter accepts LegoAddScheduleActivity or any subclass, so the same lookups can bind
 * either.
 */
public class LegoAddScheduleActivity$$ViewInjector<T extends LegoAddScheduleActivity> implements ButterKnife.Injector<T> {
    /**
     * Through ButterKnife.inject(this) the activity is both the target whose fields are filled and
     * the source the finder searches.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for each lookup in turn.
        View view;
        // findRequiredView throws with the description string when the id is absent, so a missing
        // view stops inject at the first gap instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.add_trip_schedule_list_view, "field 'listView'");
        // castView casts to the declared field type, so a layout whose view has another type fails
        // here rather than at first use.
        target.listView = finder.castView(view, R.id.add_trip_schedule_list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_start_city, "field 'startCity'");
        target.startCity = finder.castView(view, R.id.add_trip_schedule_start_city, "field 'startCity'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_txt_end_city, "field 'endCity'");
        target.endCity = finder.castView(view, R.id.add_trip_schedule_txt_end_city, "field 'endCity'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_txt_start_time, "field 'lastStartTime'");
        target.lastStartTime = finder.castView(view, R.id.add_trip_schedule_txt_start_time, "field 'lastStartTime'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_vehicle, "field 'vehicle'");
        target.vehicle = finder.castView(view, R.id.add_trip_schedule_vehicle, "field 'vehicle'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_title, "field 'scheduleTitle'");
        target.scheduleTitle = finder.castView(view, R.id.add_trip_schedule_title, "field 'scheduleTitle'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_start_city_hint, "field 'startCityHint'");
        target.startCityHint = finder.castView(view, R.id.add_trip_schedule_start_city_hint, "field 'startCityHint'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_txt_end_city_hint, "field 'endCityHint'");
        target.endCityHint = finder.castView(view, R.id.add_trip_schedule_txt_end_city_hint, "field 'endCityHint'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_txt_start_time_hint, "field 'lastStartTimeHint'");
        target.lastStartTimeHint = finder.castView(view, R.id.add_trip_schedule_txt_start_time_hint, "field 'lastStartTimeHint'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_vehicle_hint, "field 'vehicleHint'");
        target.vehicleHint = finder.castView(view, R.id.add_trip_schedule_vehicle_hint, "field 'vehicleHint'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_total_start_time, "field 'totalStartTimeTxt'");
        target.totalStartTimeTxt = finder.castView(view, R.id.add_trip_schedule_total_start_time, "field 'totalStartTimeTxt'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_total_end_time, "field 'totalEndTimeTxt'");
        target.totalEndTimeTxt = finder.castView(view, R.id.add_trip_schedule_total_end_time, "field 'totalEndTimeTxt'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_total_start_time_hint, "field 'totalStartTimeHint'");
        target.totalStartTimeHint = finder.castView(view, R.id.add_trip_schedule_total_start_time_hint, "field 'totalStartTimeHint'");
        view = finder.findRequiredView(source, R.id.add_trip_schedule_total_end_time_hint, "field 'totalEndTimeHint'");
        target.totalEndTimeHint = finder.castView(view, R.id.add_trip_schedule_total_end_time_hint, "field 'totalEndTimeHint'");
        // This layout is both stored in a field and wired for clicks, so its description names
        // both uses.
        view = finder.findRequiredView(source, R.id.add_trip_schedule_total_end_time_layout, "field 'totalEndTimeLayout' and method 'onClick'");
        target.totalEndTimeLayout = finder.castView(view, R.id.add_trip_schedule_total_end_time_layout, "field 'totalEndTimeLayout'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
        // two pickers; each listener passes the clicked view so onClick can switch on its id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_trip_schedule_total_start_time_layout, "field 'totalStartTimeLayout' and method 'onClick'");
        target.totalStartTimeLayout = finder.castView(view, R.id.add_trip_schedule_total_start_time_layout, "field 'totalStartTimeLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        // The next four layouts only need click handling, so no field is assigned and only the
        // listener is attached.
        view = finder.findRequiredView(source, R.id.add_trip_schedule_layout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_trip_schedule_end_city_layout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_trip_schedule_start_time_layout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_trip_schedule_vehicle_layout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Clears only the view fields; listeners set in inject stay on the views, and the four layouts
     * bound only for clicks have no field to clear.
     */
    @Override public void reset(T target) {
        target.listView = null;
        target.startCity = null;
        target.endCity = null;
        target.lastStartTime = null;
        target.vehicle = null;
        target.scheduleTitle = null;
        target.startCityHint = null;
        target.endCityHint = null;
        target.lastStartTimeHint = null;
        target.vehicleHint = null;
        target.totalStartTimeTxt = null;
        target.totalEndTimeTxt = null;
        target.totalStartTimeHint = null;
        target.totalEndTimeHint = null;
        target.totalEndTimeLayout = null;
        target.totalStartTimeLayout = null;
    }
}
