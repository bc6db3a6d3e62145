/*
 * Binds the views of a HomeExpenseView to its fields and wires its click handler, looking up each
 * id in the source view through ButterKnife's Finder. inject must run after the layout is inflated
 * into the source, because every lookup is required and fails when an id is absent. reset then
 * drops the field references again.
 */
package com.zalmevio.columbus.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class HomeExpenseView$$ViewInjector<T extends HomeExpenseView> implements ButterKnife.Injector<T> {
	/**
	 * Each findRequiredView fails with an error naming the quoted field when the id is missing
	 * from the source. castView converts the found View to the field's declared type, for example
	 * feed_image to ImageView; fields typed as plain View skip the cast.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
	    View view;
		view = finder.findRequiredView(source, R.id.feed_top_view, "field 'feedTopView'");
		target.feedTopView = view;
		view = finder.findRequiredView(source, R.id.feed_bottom_view, "field 'feedBottomView'");
		target.feedBottomView = view;
		view = finder.findRequiredView(source, R.id.feed_image, "field 'feedImage'");
		target.feedImage = finder.castView(view, R.id.feed_image, "field 'feedImage'");
		view = finder.findRequiredView(source, R.id.hint_txt, "field 'hintTxt'");
		target.hintTxt = finder.castView(view, R.id.hint_txt, "field 'hintTxt'");
		view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
		view = finder.findRequiredView(source, R.id.status_reason_txt, "field 'statusReasonTxt'");
		target.statusReasonTxt = finder.castView(view, R.id.status_reason_txt, "field 'statusReasonTxt'");
		view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
		target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
		view = finder.findRequiredView(source, R.id.status_hint_view, "field 'statusHintView'");
		target.statusHintView = view;
		view = finder.findRequiredView(source, R.id.status_hint_txt, "field 'statusHintTxt'");
		target.statusHintTxt = finder.castView(view, R.id.status_hint_txt, "field 'statusHintTxt'");
		view = finder.findRequiredView(source, R.id.booking_txt, "field 'bookingTxt'");
		target.bookingTxt = finder.castView(view, R.id.booking_txt, "field 'bookingTxt'");
		view = finder.findRequiredView(source, R.id.finance_txt, "field 'financeTxt'");
		target.financeTxt = finder.castView(view, R.id.finance_txt, "field 'financeTxt'");
		// apply_expense_layout has no field of its own and is looked up only so the click listener
		// can be attached to it.
		view = finder.findRequiredView(source, R.id.apply_expense_layout, "method 'onClick'");
		// DebouncingOnClickListener drops a click that arrives while an earlier one is still being
		// handled. It forwards the accepted click to the target's onClick with the clicked view,
		// so the switch on the view id there sees apply_expense_layout.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View clickedView) {
					target.onClick(clickedView);
				}
			});
	}

	/**
	 * Clears the eleven field references set in inject, so the target stops holding the views; the
	 * click listener stays attached to apply_expense_layout.
	 */
	@Override public void reset(T target) {
		target.feedTopView = null;
		target.feedBottomView = null;
		target.feedImage = null;
		target.hintTxt = null;
		target.titleTxt = null;
		target.statusReasonTxt = null;
		target.contentTxt = null;
		target.statusHintView = null;
		target.statusHintTxt = null;
		target.bookingTxt = null;
		target.financeTxt = null;
	}
}
