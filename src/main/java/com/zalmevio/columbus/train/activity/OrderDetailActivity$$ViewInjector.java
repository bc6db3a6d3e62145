/*
 * Binds the views of OrderDetailActivity's layout to the activity's fields and wires up its two
 * clickable views. inject looks up each id on the source with findRequiredView, casts it to the
 * field's type with castView and stores it on the target. reset later nulls the same twelve
 * fields. The activity reaches this through ButterKnife.inject(this) in onCreate after
 * setContentView, so every id listed here must exist in that layout.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id makes findRequiredView fail with the quoted
   * description. The injection stops at the first absent view rather than leaving a null field
   * behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_id_text, "field 'orderIdText'");
    target.orderIdText = finder.castView(view, R.id.order_id_text, "field 'orderIdText'");
    view = finder.findRequiredView(source, R.id.start_train_date_txt, "field 'startTrainDateTxt'");
    target.startTrainDateTxt = finder.castView(view, R.id.start_train_date_txt, "field 'startTrainDateTxt'");
    view = finder.findRequiredView(source, R.id.from_station_txt, "field 'fromStationTxt'");
    target.fromStationTxt = finder.castView(view, R.id.from_station_txt, "field 'fromStationTxt'");
    view = finder.findRequiredView(source, R.id.to_station_txt, "field 'toStationTxt'");
    target.toStationTxt = finder.castView(view, R.id.to_station_txt, "field 'toStationTxt'");
    view = finder.findRequiredView(source, R.id.from_station_date, "field 'fromStationDate'");
    target.fromStationDate = finder.castView(view, R.id.from_station_date, "field 'fromStationDate'");
    view = finder.findRequiredView(source, R.id.to_station_date, "field 'toStationDate'");
    target.toStationDate = finder.castView(view, R.id.to_station_date, "field 'toStationDate'");
    view = finder.findRequiredView(source, R.id.train_code_txt, "field 'trainCodeTxt'");
    target.trainCodeTxt = finder.castView(view, R.id.train_code_txt, "field 'trainCodeTxt'");
    // relationLayout is stored as a plain View without castView because its field is declared as
    // View. The same view also gets a click listener.
    view = finder.findRequiredView(source, R.id.ll_relation, "field 'relationLayout' and method 'onClick'");
    target.relationLayout = view;
    // DebouncingOnClickListener drops rapid repeat clicks. doClick then hands the view to the
    // activity's onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.relation_title_txt, "field 'relationTitleTxt'");
    target.relationTitleTxt = finder.castView(view, R.id.relation_title_txt, "field 'relationTitleTxt'");
    view = finder.findRequiredView(source, R.id.relation_content_txt, "field 'relationContentTxt'");
    target.relationContentTxt = finder.castView(view, R.id.relation_content_txt, "field 'relationContentTxt'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view_cost, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view_cost, "field 'loadingView'");
    // The customer-service view has no field and only gets a click handler, so it is looked up but
    // never stored.
    view = finder.findRequiredView(source, R.id.customer_service_phone_txt, "method 'onClick'");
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
   * Clears only the injected fields; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.orderIdText = null;
    target.startTrainDateTxt = null;
    target.fromStationTxt = null;
    target.toStationTxt = null;
    target.fromStationDate = null;
    target.toStationDate = null;
    target.trainCodeTxt = null;
    target.relationLayout = null;
    target.relationTitleTxt = null;
    target.relationContentTxt = null;
    target.listView = null;
    target.loadingView = null;
  }
}
