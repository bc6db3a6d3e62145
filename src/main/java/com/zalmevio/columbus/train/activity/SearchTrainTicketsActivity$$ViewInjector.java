/*
 * Connects the search activity's view fields and click handling to the views found under a given
 * source by resource id. inject looks up each view as required and casts it into the matching
 * field. For six views it also installs a debouncing listener that forwards the tap to the
 * target's single onClick. reset clears only the eight fields and leaves the listeners on the
 * views. inject has to run before any of those fields are read.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class SearchTrainTicketsActivity$$ViewInjector<T extends SearchTrainTicketsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id makes inject fail instead of leaving a
    // null field; the quoted text is the label the finder reports for that case.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.today_txt, "field 'todayTxt'");
    target.todayTxt = finder.castView(view, R.id.today_txt, "field 'todayTxt'");
    view = finder.findRequiredView(source, R.id.week_txt, "field 'weekTxt'");
    target.weekTxt = finder.castView(view, R.id.week_txt, "field 'weekTxt'");
    // prior_image is both a field and a click target, so the same view is cast into priorImage and
    // also given a listener.
    view = finder.findRequiredView(source, R.id.prior_image, "field 'priorImage' and method 'onClick'");
    target.priorImage = finder.castView(view, R.id.prior_image, "field 'priorImage'");
    // The debouncing listener filters out repeat taps that arrive in quick succession, so onClick
    // runs once per burst. Every listener here calls the same onClick, which tells the views apart
    // by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.from_station, "field 'fromStationTxt'");
    target.fromStationTxt = finder.castView(view, R.id.from_station, "field 'fromStationTxt'");
    view = finder.findRequiredView(source, R.id.to_station, "field 'toStationTxt'");
    target.toStationTxt = finder.castView(view, R.id.to_station, "field 'toStationTxt'");
    view = finder.findRequiredView(source, R.id.list_view_header, "field 'listViewHeader'");
    target.listViewHeader = finder.castView(view, R.id.list_view_header, "field 'listViewHeader'");
    // The last five ids have no field and are looked up only to attach a listener. Even so, each
    // is required, so removing one from the layout breaks inject.
    view = finder.findRequiredView(source, R.id.date_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.from_station_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.to_station_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.change_image, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are dropped; the listeners installed by inject keep their reference
   * to the target for as long as the views live.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.dateText = null;
    target.todayTxt = null;
    target.weekTxt = null;
    target.priorImage = null;
    target.fromStationTxt = null;
    target.toStationTxt = null;
    target.listViewHeader = null;
  }
}
