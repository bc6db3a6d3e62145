/*
 * Callback receiving a view, the tapped CalendarDay and a flag.
 */
package com.zalmevio.widget.calendar;

import android.view.View;

public interface OnDayClickListener {
	
	public void onDayClick(View calendar, CalendarDay date, boolean isChoose);
}
