/*
 * Binds the filter dialog's views and buttons onto a TrainFilterView through ButterKnife. inject
 * finds each id under source with the finder, casts the view to the field's type and stores it on
 * the target. It then sets one click listener on each of four buttons, and all four forward to
 * target.onClick. reset undoes only the field part.
 */
package com.zalmevio.columbus.train.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class TrainFilterView$$ViewInjector<T extends com.zalmevio.columbus.train.view.TrainFilterView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted name only goes into
    // that error message. A layout lacking any of these ids therefore fails here rather than later
    // with a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.from_station_title, "field 'fromStationTitleTxt'");
    target.fromStationTitleTxt = finder.castView(view, R.id.from_station_title, "field 'fromStationTitleTxt'");
    view = finder.findRequiredView(source, R.id.from_station_grid_view, "field 'fromStationGridView'");
    target.fromStationGridView = finder.castView(view, R.id.from_station_grid_view, "field 'fromStationGridView'");
    view = finder.findRequiredView(source, R.id.to_station_title, "field 'toStationTitleTxt'");
    target.toStationTitleTxt = finder.castView(view, R.id.to_station_title, "field 'toStationTitleTxt'");
    view = finder.findRequiredView(source, R.id.to_station_grid_view, "field 'toStationGridView'");
    target.toStationGridView = finder.castView(view, R.id.to_station_grid_view, "field 'toStationGridView'");
    view = finder.findRequiredView(source, R.id.seat_type_title, "field 'seatTypeTitleTxt'");
    target.seatTypeTitleTxt = finder.castView(view, R.id.seat_type_title, "field 'seatTypeTitleTxt'");
    view = finder.findRequiredView(source, R.id.seat_type_grid_view, "field 'seatTypeGridView'");
    target.seatTypeGridView = finder.castView(view, R.id.seat_type_grid_view, "field 'seatTypeGridView'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a double tap yields one onClick call. That call gets the tapped view, whose
    // id tells the target which button it was.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clear_search_condition, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the seven view fields only; the button listeners set in inject stay on the views and
   * still reach the target.
   */
  @Override public void reset(T target) {
    target.titleTxt = null;
    target.fromStationTitleTxt = null;
    target.fromStationGridView = null;
    target.toStationTitleTxt = null;
    target.toStationGridView = null;
    target.seatTypeTitleTxt = null;
    target.seatTypeGridView = null;
  }
}
