package com.zalmevio.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseCalendarView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * The calendar selection modes
	 */
	public enum SelectionMode {
		SINGLE, MULTIPLE, RANGE
	}

	public SelectionMode selectionMode = SelectionMode.SINGLE;

	CalendarDay minDate, maxDate;
	CalendarAdapter adapter;
	OnDayClickListener dateSelectedListener;
	OnDaysSelectedListener rangeSelectedListener;

	/**
	 * The currently selected dates
	 */
	List<CalendarDay> selectedDates = new ArrayList<>();

	public BaseCalendarView(Context context) {
		this(context, null);
	}

	public BaseCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Default range is continuous three months
		Calendar minCalendar = Calendar.getInstance();
		Calendar maxCalendar = Calendar.getInstance();
		maxCalendar.add(Calendar.MONTH, 3);

		minDate = CalendarDay.fromCalendar(minCalendar);
		maxDate = CalendarDay.fromCalendar(maxCalendar);
	}

	private void clearSelectedDates() {
		// A copy is taken so listeners are told about each deselected date after the list is
		// already empty.
		List<CalendarDay> tmp = new ArrayList<>(selectedDates);
		selectedDates.clear();
		for (CalendarDay calendarDay : tmp) {
			if (dateSelectedListener != null) {
				dateSelectedListener.onDayClick(this, calendarDay, false);
			}
		}
	}

	/**
	 * Add the date to dates set so it will be selected, or remove it if it
	 * is already selected
	 * 
	 * @param date
	 */
	private void toggleDate(CalendarDay date) {
		if (selectedDates.contains(date)) {
			selectedDates.remove(date);
		} else {
			selectedDates.add(date);
		}
	}

	/**
	 * Add the date the dates set with Single mode
	 * 
	 * @param date
	 */
	private void replaceDate(CalendarDay date) {
		clearSelectedDates();
		selectedDates.add(date);
	}

	/**
	 * Add the date to the dates set with Range mode
	 * 
	 * @param date
	 */
	private void addRangeDate(CalendarDay date) {
		// A second tap on the start day is ignored.
		if (selectedDates.size() == 1 && selectedDates.get(0).equals(date)) {
			return;
		}

		// A third click starts a new range from the clicked day.
		if (selectedDates.size() >= 2) {
			clearSelectedDates();
		}

		// Clicking before the start discards it and makes the clicked day the new start.
		if (selectedDates.size() >= 1 && selectedDates.get(0).isAfter(date)) {
			clearSelectedDates();
		}

		selectedDates.add(date);
	}

	/**
	 * Get a day view for a given date, then call {@link #bindDayView} to make
	 * it modified
	 * 
	 * @param parent
	 * @param date
	 * @param dateState
	 * @return
	 */
	public View getDayView(ViewGroup parent, CalendarDay date, DayState dateState) {
		// An adapter must be set before any day view is built.
		View dayView = adapter.createView(parent, date);
		dayView.setTag(date);
		dayView.setOnClickListener(this);
		bindDayView(dayView, date, dateState);
		return dayView;
	}

	public void refreshViews() {
		// no-op
	}

	/**
	 * Called to format the day views every time.
	 * 
	 * @param dayView
	 * @param date
	 * @param state
	 */
	public void bindDayView(View dayView, CalendarDay date, DayState state) {
		adapter.bindView(dayView, date, state);
		dayView.setEnabled(state != DayState.DISABLE);
	}

	/**
	 * Move the date to selected state for different selectionMode
	 * 
	 * @param dayView
	 */
	public void selectDate(CalendarDay dayView) {
		checkDateInRange(dayView);
		switch (selectionMode) {
		case SINGLE:
			replaceDate(dayView);
			break;
		case RANGE:
			addRangeDate(dayView);
			// The range listener fires only once a start and end are both present.
			if (selectedDates.size() > 1 && rangeSelectedListener != null) {
				rangeSelectedListener.onDaysSelected(this, selectedDates);
			}
			break;
		case MULTIPLE:
			toggleDate(dayView);
			break;
		}
		// Listeners receive the clicked date with whether it is now selected.
		if (dateSelectedListener != null) {
			dateSelectedListener.onDayClick(this, dayView, selectedDates.contains(dayView));
		}
		refreshViews();
	}

	/**
	 * Set the start and end date
	 * 
	 * @param min
	 * @param max
	 */
	public void setDateRange(CalendarDay min, CalendarDay max) {
		// Equal min and max is allowed, giving a one-day range.
		if (min.isAfter(max)) {
			throw new IllegalArgumentException("min can not after max");
		}
		minDate = min;
		maxDate = max;
	}

	/**
	 * Check if the date is between the start and end date
	 * 
	 * @param date
	 */
	public void checkDateInRange(CalendarDay date) {
		if (date == null) {
			throw new IllegalArgumentException(
					"Selected date must be non-null.");
		} else if (date.isBefore(minDate) || date.isAfter(maxDate)) {
			throw new IllegalArgumentException(
					"SelectedDate must be between minDate and maxDate.");
		}
	}

	/**
	 * Set the range for range mode
	 * 
	 * @param start
	 * @param end
	 */
	public void selectRange(CalendarDay start, CalendarDay end) {
		clearSelectedDates();
		selectedDates.add(start);
		selectedDates.add(end);
	}

	/**
	 * Get the date state that can be used in {@link #bindDayView}
	 * 
	 * @param date
	 * @return
	 */
	public DayState getDayState(CalendarDay date) {
		if (date.isBefore(minDate)) {
			return DayState.DISABLE;
		}

		if (date.isAfter(maxDate)) {
			return DayState.DISABLE;
		}

		switch (selectionMode) {
		case SINGLE:
			if (selectedDates.contains(date)) {
				return DayState.SELECTED;
			}
			break;
		case MULTIPLE:
			if (selectedDates.contains(date)) {
				return DayState.SELECTED;
			}
			break;
		case RANGE:
			// With one date selected only that date is marked; with two, index 0 is the start and
			// index 1 the end.
			if (selectedDates.size() == 1) {
				if (selectedDates.contains(date)) {
					return DayState.RANGE_FIRST;
				}
			} else if (selectedDates.size() > 1) {
				if (selectedDates.get(0).equals(date)) {
					return DayState.RANGE_FIRST_TO;
				} else if (selectedDates.get(1).equals(date)) {
					return DayState.RANGE_LAST;
				} else {
					if (selectedDates.get(0).isBefore(date)
							&& selectedDates.get(1).isAfter(date)) {
						return DayState.RANGE_MIDDLE;
					}
				}
			}
			break;
		}

		// Selection and range states take priority over today and weekend.
		if (date.isToday()) {
			return DayState.TODAY;
		}

		if (date.isWeekend()) {
			return DayState.WEEKEND;
		}

		return DayState.NORMAL;
	}

	public CalendarDay getSelectedDate() {
		return selectedDates.size() > 0 ? selectedDates.get(0) : null;
	}

	public List<CalendarDay> getSelectedDates() {
		// Returns the live list, so callers' changes alter the selection.
		return selectedDates;
	}

	public SelectionMode getSelectionMode() {
		return selectionMode;
	}

	@Override
	public void onClick(View view) {
		CalendarDay date = (CalendarDay) view.getTag();
		selectDate(date);
	}

	public void setAdapter(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnDateSelectedListener(OnDayClickListener listener) {
		dateSelectedListener = listener;
	}

	public void setOnRangeSelectedListener(OnDaysSelectedListener listener) {
		rangeSelectedListener = listener;
	}

	public void setSelectionMode(SelectionMode selectionMode) {
		this.selectionMode = selectionMode;
	}
}
