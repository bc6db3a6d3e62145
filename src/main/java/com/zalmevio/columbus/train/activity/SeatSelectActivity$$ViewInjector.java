/*
 * Binds the eight view fields of a SeatSelectActivity to views in its layout by resource id, and
 * clears them again. For each field, inject looks the id up in the given source through the
 * finder, which fails with an error naming the field if the view is missing, then casts the view
 * to the field's type and assigns it. reset sets the same fields back to null. inject has to run
 * after the layout is in place, which is why SeatSelectActivity calls ButterKnife.inject right
 * after setContentView.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SeatSelectActivity$$ViewInjector<T extends SeatSelectActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted field description is used only in error messages, and the single local view
   * variable is reused for each lookup in turn.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seat_select_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.seat_select_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title_today_txt, "field 'titleTodayTxt'");
    target.titleTodayTxt = finder.castView(view, R.id.title_today_txt, "field 'titleTodayTxt'");
    view = finder.findRequiredView(source, R.id.from_station_txt, "field 'fromStationTxt'");
    target.fromStationTxt = finder.castView(view, R.id.from_station_txt, "field 'fromStationTxt'");
    view = finder.findRequiredView(source, R.id.to_station_txt, "field 'toStationTxt'");
    target.toStationTxt = finder.castView(view, R.id.to_station_txt, "field 'toStationTxt'");
    view = finder.findRequiredView(source, R.id.train_code_txt, "field 'trainCodeTxt'");
    target.trainCodeTxt = finder.castView(view, R.id.train_code_txt, "field 'trainCodeTxt'");
    view = finder.findRequiredView(source, R.id.start_time_txt, "field 'startTimeTxt'");
    target.startTimeTxt = finder.castView(view, R.id.start_time_txt, "field 'startTimeTxt'");
    view = finder.findRequiredView(source, R.id.arrive_time_txt, "field 'arriveTimeTxt'");
    target.arriveTimeTxt = finder.castView(view, R.id.arrive_time_txt, "field 'arriveTimeTxt'");
    view = finder.findRequiredView(source, R.id.last_time_txt, "field 'lastTimeTxt'");
    target.lastTimeTxt = finder.castView(view, R.id.last_time_txt, "field 'lastTimeTxt'");
  }

  /**
   * Drops every reference that inject set, so the target no longer holds its views; inject must
   * run again before the fields are used.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.titleTodayTxt = null;
    target.fromStationTxt = null;
    target.toStationTxt = null;
    target.trainCodeTxt = null;
    target.startTimeTxt = null;
    target.arriveTimeTxt = null;
    target.lastTimeTxt = null;
  }
}
