/*
 * Binds LegoScheduleView's nine view fields from an inflated layout by id and wires its three
 * buttons to the target's onClick; reset clears the same fields. ButterKnife.inject calls inject
 * with the view passed to it, and each lookup throws with the given description if the id is
 * missing from that layout.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.QCFlowLayout;

public class LegoScheduleView$$ViewInjector<T extends LegoScheduleView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up once and kept in view so the same instance gets both the cast field
    // and the click listener.
    view = finder.findRequiredView(source, R.id.trip_schedule_create_button, "field 'scheduleCreateButton' and method 'onClick'");
    target.scheduleCreateButton = finder.castView(view, R.id.trip_schedule_create_button, "field 'scheduleCreateButton'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so one burst of
    // taps cannot start the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scheduleTitleView = finder.castView(finder.findRequiredView(source, R.id.trip_schedule_title, "field 'scheduleTitleView'"), R.id.trip_schedule_title, "field 'scheduleTitleView'");
    // No cast here because the field is declared as a plain View.
    target.scheduleInfoLayout = finder.findRequiredView(source, R.id.trip_schedule_info_layout, "field 'scheduleInfoLayout'");
    view = finder.findRequiredView(source, R.id.trip_schedule_edit_button, "field 'scheduleEditButton' and method 'onClick'");
    target.scheduleEditButton = finder.castView(view, R.id.trip_schedule_edit_button, "field 'scheduleEditButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trip_schedule_detail_button, "field 'scheduleDetaiButton' and method 'onClick'");
    target.scheduleDetaiButton = finder.castView(view, R.id.trip_schedule_detail_button, "field 'scheduleDetaiButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.startTimeView = finder.castView(finder.findRequiredView(source, R.id.trip_plan_start_time, "field 'startTimeView'"), R.id.trip_plan_start_time, "field 'startTimeView'");
    target.endTimeView = finder.castView(finder.findRequiredView(source, R.id.trip_plan_end_time, "field 'endTimeView'"), R.id.trip_plan_end_time, "field 'endTimeView'");
    target.numberDayView = finder.castView(finder.findRequiredView(source, R.id.trip_plan_number_day, "field 'numberDayView'"), R.id.trip_plan_number_day, "field 'numberDayView'");
    // castView casts to the field's declared type, here QCFlowLayout; a different view class under
    // this id fails at this point.
    target.cityLayout = finder.castView(finder.findRequiredView(source, R.id.trip_plan_city_layout, "field 'cityLayout'"), R.id.trip_plan_city_layout, "field 'cityLayout'");
  }

  /**
   * Nulls all nine fields, so the target must not touch its views after a reset.
   */
  @Override public void reset(T target) {
    target.scheduleCreateButton = null;
    target.scheduleTitleView = null;
    target.scheduleInfoLayout = null;
    target.scheduleEditButton = null;
    target.scheduleDetaiButton = null;
    target.startTimeView = null;
    target.endTimeView = null;
    target.numberDayView = null;
    target.cityLayout = null;
  }
}
