/*
 * Fills the passenger row holder's ten view fields from a row view, looking each one up by
 * resource ID and failing if any is absent. Every field except lineView goes through castView to
 * its declared TextView or ImageView type, and lineView is kept as a plain View. reset sets all
 * ten back to null.
 */
package com.zalmevio.columbus.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class PersonDetailInfoAdapter$PersonDetailInfoHolder$$ViewInjector<T extends PersonDetailInfoAdapter.PersonDetailInfoHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When the ID is missing, the quoted field name is the one that appears in the lookup's error
    // message.
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.seat_no_txt, "field 'seatNoTxt'");
    target.seatNoTxt = finder.castView(view, R.id.seat_no_txt, "field 'seatNoTxt'");
    view = finder.findRequiredView(source, R.id.passenger_id_no_txt, "field 'passengerIdNoTxt'");
    target.passengerIdNoTxt = finder.castView(view, R.id.passenger_id_no_txt, "field 'passengerIdNoTxt'");
    view = finder.findRequiredView(source, R.id.seat_type_txt, "field 'seatTypeTxt'");
    target.seatTypeTxt = finder.castView(view, R.id.seat_type_txt, "field 'seatTypeTxt'");
    view = finder.findRequiredView(source, R.id.ticket_type_txt, "field 'ticketTypeTxt'");
    target.ticketTypeTxt = finder.castView(view, R.id.ticket_type_txt, "field 'ticketTypeTxt'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.status_txt, "field 'statusTxt'");
    target.statusTxt = finder.castView(view, R.id.status_txt, "field 'statusTxt'");
    view = finder.findRequiredView(source, R.id.pay_success_image, "field 'paySuccessImage'");
    target.paySuccessImage = finder.castView(view, R.id.pay_success_image, "field 'paySuccessImage'");
    // The refund fee text is bound from status_refund_amount, so the field name and the ID name
    // differ here.
    view = finder.findRequiredView(source, R.id.status_refund_amount, "field 'refundAmountTxt'");
    target.refundAmountTxt = finder.castView(view, R.id.status_refund_amount, "field 'refundAmountTxt'");
  }

  /**
   * Drops every reference the holder keeps to the row's views.
   */
  @Override public void reset(T target) {
    target.lineView = null;
    target.nameTxt = null;
    target.seatNoTxt = null;
    target.passengerIdNoTxt = null;
    target.seatTypeTxt = null;
    target.ticketTypeTxt = null;
    target.priceTxt = null;
    target.statusTxt = null;
    target.paySuccessImage = null;
    target.refundAmountTxt = null;
  }
}
