/*
 * Binds the views of a HomeFlightView to its fields and wires its click handler, looking up each
 * id in the source view through ButterKnife's Finder. Every lookup is required, so inject must run
 * after the flight layout is inflated into the source. reset clears the bound fields once the view
 * is released.
 */
package com.zalmevio.columbus.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class HomeFlightView$$ViewInjector<T extends HomeFlightView> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView fails with an error naming the quoted field when an id is missing. castView
	 * converts the result to the field's type, such as TextView for city_txt; plain View fields
	 * like feedTopView are stored uncast.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
	    View view;
		view = finder.findRequiredView(source, R.id.feed_top_view, "field 'feedTopView'");
		target.feedTopView = view;
		view = finder.findRequiredView(source, R.id.feed_bottom_view, "field 'feedBottomView'");
		target.feedBottomView = view;
		view = finder.findRequiredView(source, R.id.feed_image, "field 'feedImage'");
		target.feedImage = finder.castView(view, R.id.feed_image, "field 'feedImage'");
		view = finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt'");
		target.cityTxt = finder.castView(view, R.id.city_txt, "field 'cityTxt'");
		view = finder.findRequiredView(source, R.id.date_txt, "field 'dateTxt'");
		target.dateTxt = finder.castView(view, R.id.date_txt, "field 'dateTxt'");
		view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
		target.countTxt = finder.castView(view, R.id.count_txt, "field 'countTxt'");
		view = finder.findRequiredView(source, R.id.ticket_type_txt, "field 'ticketTypeTxt'");
		target.ticketTypeTxt = finder.castView(view, R.id.ticket_type_txt, "field 'ticketTypeTxt'");
		view = finder.findRequiredView(source, R.id.ticket_no_txt, "field 'ticketNoTxt'");
		target.ticketNoTxt = finder.castView(view, R.id.ticket_no_txt, "field 'ticketNoTxt'");
		view = finder.findRequiredView(source, R.id.ticket_price_txt, "field 'ticketPriceTxt'");
		target.ticketPriceTxt = finder.castView(view, R.id.ticket_price_txt, "field 'ticketPriceTxt'");
		view = finder.findRequiredView(source, R.id.status_hint_view, "field 'statusHintView'");
		target.statusHintView = view;
		view = finder.findRequiredView(source, R.id.status_hint_txt, "field 'statusHintTxt'");
		target.statusHintTxt = finder.castView(view, R.id.status_hint_txt, "field 'statusHintTxt'");
		view = finder.findRequiredView(source, R.id.tv_auto_cost_record, "field 'tvAutoCostRecord'");
		target.tvAutoCostRecord = finder.castView(view, R.id.tv_auto_cost_record, "field 'tvAutoCostRecord'");
		// flight_layout has no field and is looked up only for its click listener; the quoted
		// method name appears in the error if the id is absent.
		view = finder.findRequiredView(source, R.id.flight_layout, "method 'onClick'");
		// Repeated clicks that arrive while one is still being handled are dropped, and the
		// accepted click is forwarded to the target's onClick.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View clickedView) {
					target.onClick(clickedView);
				}
			});
	}

	/**
	 * Clears the twelve field references set in inject; the listener on flight_layout is not
	 * removed here.
	 */
	@Override public void reset(T target) {
		target.feedTopView = null;
		target.feedBottomView = null;
		target.feedImage = null;
		target.cityTxt = null;
		target.dateTxt = null;
		target.countTxt = null;
		target.ticketTypeTxt = null;
		target.ticketNoTxt = null;
		target.ticketPriceTxt = null;
		target.statusHintView = null;
		target.statusHintTxt = null;
		target.tvAutoCostRecord = null;
	}
}
