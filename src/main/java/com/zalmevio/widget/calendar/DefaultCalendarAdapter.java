package com.zalmevio.widget.calendar;

import android.view.View;
import android.view.ViewGroup;

public class DefaultCalendarAdapter implements CalendarAdapter {

	/**
	 * Texts passed to DayView for the start and end days of a range; change them with setTexts.
	 */
	public String startText = "起始", endText = "结束";

	@Override
	public View createView(ViewGroup parent, CalendarDay date) {
		DayView dayView = new DayView(parent.getContext());
		dayView.setDate(date);
		return dayView;
	}

	@Override
	public void bindView(View dayView, CalendarDay date, DayState state) {
		// Only works with views made by createView, since it casts to DayView.
		DayView calendarView = (DayView) dayView;
		calendarView.setState(state, startText, endText);
		calendarView.invalidate();
	}

	/**
	 * Set the texts shown on the start and end days of a range
	 * 
	 * @param startText
	 * @param endText
	 */
	public void setTexts(String startText, String endText) {
		this.startText = startText;
		this.endText = endText;
	}
}
