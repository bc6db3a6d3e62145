/*
 * Binds the eight views of LegoDateTimeView's layout to its fields. inject looks up each id with
 * findRequiredView, which fails with the quoted description if the id is missing, and checks its
 * type with castView. reset nulls the same fields. No click handlers are bound here;
 * LegoDateTimeView sets its own listeners on the start and end rows.
 */
package com.zalmevio.columbus.lego.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class LegoDateTimeView$$ViewInjector<T extends com.zalmevio.columbus.lego.view.LegoDateTimeView>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.timeslot_between_line,
				"field 'betweenLine'");
		// betweenLine is declared as a plain View, so it is stored without a cast.
		target.betweenLine = view;
		view = finder.findRequiredView(source, R.id.timeslot_start_layout,
				"field 'startLayout'");
		target.startLayout = finder.castView(view, R.id.timeslot_start_layout,
				"field 'startLayout'");
		view = finder.findRequiredView(source, R.id.timeslot_start_time_title,
				"field 'startTimeTitle'");
		target.startTimeTitle = finder.castView(view, R.id.timeslot_start_time_title,
				"field 'startTimeTitle'");
		view = finder.findRequiredView(source, R.id.timeslot_start_time_txt,
				"field 'startTimeContent'");
		target.startTimeContent = finder.castView(view, R.id.timeslot_start_time_txt,
				"field 'startTimeContent'");
		view = finder.findRequiredView(source, R.id.timeslot_end_layout,
				"field 'endLayout'");
		target.endLayout = finder.castView(view, R.id.timeslot_end_layout,
				"field 'endLayout'");
		view = finder.findRequiredView(source, R.id.timeslot_end_time_title,
				"field 'endTimeTitle'");
		target.endTimeTitle = finder.castView(view, R.id.timeslot_end_time_title,
				"field 'endTimeTitle'");
		view = finder.findRequiredView(source, R.id.timeslot_end_time_txt,
				"field 'endTimeContent'");
		target.endTimeContent = finder.castView(view, R.id.timeslot_end_time_txt,
				"field 'endTimeContent'");
		// castView checks the found view against the ImageView field type.
		view = finder.findRequiredView(source, R.id.time_img, "field 'img'");
		target.img = finder.castView(view, R.id.time_img, "field 'img'");
	}

	/**
	 * Clearing every field releases the target's references to the layout's views.
	 */
	@Override
	public void reset(T target) {
		target.betweenLine = null;
		target.startLayout = null;
		target.startTimeTitle = null;
		target.startTimeContent = null;
		target.endLayout = null;
		target.endTimeTitle = null;
		target.endTimeContent = null;
		target.img = null;
	}
}
