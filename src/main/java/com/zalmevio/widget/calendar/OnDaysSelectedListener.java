/*
 * Callback receiving a view and a list of CalendarDay values.
 */
package com.zalmevio.widget.calendar;

import android.view.View;

import java.util.List;

public interface OnDaysSelectedListener {

	public void onDaysSelected(View monthView, List<CalendarDay> days);

}
