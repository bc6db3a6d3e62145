/*
 * Binds the five views of one seat list row to a SeatSelectHolder and clears them. inject looks
 * each id up under the row view passed as source and casts it to the field's type, and reset nulls
 * the same five fields. SeatSelectHolder's constructor runs inject on each newly inflated row, so
 * a holder is bound once per row view and then reused.
 */
package com.zalmevio.columbus.train.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class SeatSelectActivity$SeatSelectAdapter$SeatSelectHolder$$ViewInjector<T extends SeatSelectActivity.SeatSelectAdapter.SeatSelectHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_type_txt, "field 'priceType'");
    target.priceType = finder.castView(view, R.id.price_type_txt, "field 'priceType'");
    view = finder.findRequiredView(source, R.id.left_ticket_txt, "field 'leftTicket'");
    target.leftTicket = finder.castView(view, R.id.left_ticket_txt, "field 'leftTicket'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'price'");
    target.price = finder.castView(view, R.id.price_txt, "field 'price'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is declared as a plain View, so it is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.btn_view, "field 'btnView'");
    target.btnView = finder.castView(view, R.id.btn_view, "field 'btnView'");
  }

  @Override public void reset(T target) {
    target.priceType = null;
    target.leftTicket = null;
    target.price = null;
    target.line = null;
    target.btnView = null;
  }
}
