/*
 * Binds the calculator dialog's views to a CalculatorViewHolder. inject looks up three views by id
 * and stores them in the holder's fields. It then gives each of sixteen keys a click listener that
 * forwards the click to the holder's onClick, which tells the keys apart by view id. reset clears
 * the three stored fields, and the key listeners stay on their views.
 */
package com.zalmevio.columbus.cost.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class CalculatorView$CalculatorViewHolder$$ViewInjector<T extends CalculatorView.CalculatorViewHolder>
		implements
			ButterKnife.Injector<T> {
	/**
	 * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here
	 * instead of leaving a null field; the quoted field or method text is used in that failure's
	 * message.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T holder, Object source) {

		// castView checks that the view found for this id is an ImageView; a view of another type
		// in the layout makes binding fail and names the field.
		holder.numberFinish = (ImageView) finder.castView(
				finder.findRequiredView(source,
						R.id.calculator_number_finish,
						"field 'numberFinish'"),
				R.id.calculator_number_finish, "field 'numberFinish'");
		holder.numberPlusLayout = (LinearLayout) finder
				.castView(
						finder.findRequiredView(
								source,
								R.id.calculator_number_plus_layout,
								"field 'numberPlusLayout'"),
						R.id.calculator_number_plus_layout,
						"field 'numberPlusLayout'");
		holder.numberMinusLayout = (LinearLayout) finder
				.castView(
						finder.findRequiredView(
								source,
								R.id.calculator_number_minus_layout,
								"field 'numberMinusLayout'"),
						R.id.calculator_number_minus_layout,
						"field 'numberMinusLayout'");
		// One local is reused for each key in turn, because each listener only needs the holder
		// and never keeps the view reference.
		View view;
		view = finder.findRequiredView(source,
				R.id.calculator_number_0, "method 'onClick'");
		// DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
		// re-enable it posts after a handled click, so quick repeated taps are not all forwarded.
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				// holder is declared final so the anonymous listener can capture it; every key
				// ends up in this same onClick, whichever view was tapped.
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_1, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_2, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_3, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_4, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_5, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_6, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_7, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_8, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_9, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_del, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_minus, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_plus, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		// The listener is set on the layout around the finish image, not on numberFinish itself,
		// so a tap anywhere in that area counts as the finish or equals key.
		view = finder.findRequiredView(source,
				R.id.calculator_number_finish_layout, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_dot, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
		view = finder.findRequiredView(source,
				R.id.calculator_number_clear, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			 @Override public void doClick(
			 View v
			 ) {
				holder.onClick(v);
			}
		});
	}

	/**
	 * Only the three injected fields are set back to null; the listeners attached in inject remain
	 * on their views.
	 */
	@Override
	public void reset(T holder) {

		holder.numberFinish = null;
		holder.numberPlusLayout = null;
		holder.numberMinusLayout = null;
	}
}
