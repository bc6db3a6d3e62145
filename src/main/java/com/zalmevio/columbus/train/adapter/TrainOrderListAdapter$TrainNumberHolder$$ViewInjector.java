/*
 * Binds the views of one order row to a TrainOrderListAdapter.TrainNumberHolder and unbinds them.
 * inject looks up each id in the source view through the finder, which fails when a view is
 * missing, and casts the view to the field's type. reset sets all nine fields back to null so the
 * holder stops referencing the row's views.
 */
package com.zalmevio.columbus.train.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class TrainOrderListAdapter$TrainNumberHolder$$ViewInjector<T extends TrainOrderListAdapter.TrainNumberHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup also passes a description naming the target field, so a missing or wrongly typed
   * view reports which field could not be filled.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_stations_text, "field 'orderStationText'");
    target.orderStationText = finder.castView(view, R.id.order_stations_text, "field 'orderStationText'");
    view = finder.findRequiredView(source, R.id.order_start_time_text, "field 'orderStartTimeText'");
    target.orderStartTimeText = finder.castView(view, R.id.order_start_time_text, "field 'orderStartTimeText'");
    view = finder.findRequiredView(source, R.id.order_info_text, "field 'orderInfoText'");
    target.orderInfoText = finder.castView(view, R.id.order_info_text, "field 'orderInfoText'");
    view = finder.findRequiredView(source, R.id.order_price_text, "field 'orderPriceText'");
    target.orderPriceText = finder.castView(view, R.id.order_price_text, "field 'orderPriceText'");
    view = finder.findRequiredView(source, R.id.has_status_mark, "field 'hasPaidMark'");
    target.hasPaidMark = finder.castView(view, R.id.has_status_mark, "field 'hasPaidMark'");
    // The divider field is declared as a plain View, so it is assigned without a cast step.
    view = finder.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.dividerLine = view;
    view = finder.findRequiredView(source, R.id.no_pay_action_layout, "field 'noPayActionLayout'");
    target.noPayActionLayout = finder.castView(view, R.id.no_pay_action_layout, "field 'noPayActionLayout'");
    view = finder.findRequiredView(source, R.id.pay_now_btn, "field 'payNowBtn'");
    target.payNowBtn = finder.castView(view, R.id.pay_now_btn, "field 'payNowBtn'");
    view = finder.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderBtn'");
    target.cancelOrderBtn = finder.castView(view, R.id.cancel_order_btn, "field 'cancelOrderBtn'");
  }

  /**
   * Clears the same fields that inject fills, in the same order; after this the holder must be
   * injected again before its fields are read.
   */
  @Override public void reset(T target) {
    target.orderStationText = null;
    target.orderStartTimeText = null;
    target.orderInfoText = null;
    target.orderPriceText = null;
    target.hasPaidMark = null;
    target.dividerLine = null;
    target.noPayActionLayout = null;
    target.payNowBtn = null;
    target.cancelOrderBtn = null;
  }
}
