package com.zalmevio.widget.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * The calendar adapter shows how the calendar gets rendered
 */
public interface CalendarAdapter {

	/**
	 * Get a view by the provided ViewGroup and Date, the adapter hold the
	 * responsibility to create a suitable view.
	 * 
	 * @param parent
	 * @param date
	 * @return
	 */
	View createView(ViewGroup parent, CalendarDay date);

	/**
	 * Bind the provided view to make it in the provided date state.
	 * 
	 * @param dayView
	 * @param date
	 * @param state
	 */
	void bindView(View dayView, CalendarDay date, DayState state);
}
