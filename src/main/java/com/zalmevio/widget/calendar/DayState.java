package com.zalmevio.widget.calendar;

/**
 * These values are used in {@link CalendarAdapter#bindView(View, CalendarDay,
 * DayState)} to know the datasource.
 */
public enum DayState {
	/**
	 * A common day
	 */
	NORMAL,
    
	/**
	 * Day overflow the min/max date range or is disabled, this indicate the day
	 * can't be selected
	 */
	DISABLE,
    
	/**
	 * Day selected
	 */
	SELECTED,
    
	/**
	 * Day equal to the system's current date
	 */
	TODAY,
    
	/**
	 * Day is weekend
	 */
	WEEKEND,
    
	// Range
	RANGE_MIDDLE, RANGE_FIRST, RANGE_FIRST_TO, RANGE_LAST
}
