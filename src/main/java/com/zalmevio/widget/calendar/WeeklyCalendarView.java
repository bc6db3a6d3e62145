/*
 * Shows the allowed date range as a paged calendar with one page per Sunday-to-Saturday week, from
 * the week holding minDate through the week holding maxDate. setAdapter installs the pager
 * adapter, which builds each page as a one-row WeekView of seven cells through getDayView. The
 * adapter keeps live pages in weekViews so that refreshViews can rebind them after a selection.
 * Every cell takes its state from the base getDayState, so only days outside minDate and maxDate
 * are disabled. Positions map to weeks by counting weeks from minDate's Sunday: getWeek goes from
 * position to week, and weeksBetween goes from week to position.
 */
package com.zalmevio.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Calendar;

public class WeeklyCalendarView extends BaseCalendarView implements
		ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	/**
	 * Holds only the live pages. instantiateItem adds them and destroyItem removes them.
	 */
	ArrayDeque<WeekView> weekViews = new ArrayDeque<>();
	OnWeekChangeListener weekChangeListener;

	public WeeklyCalendarView(Context context) {
		this(context, null);
	}

	public WeeklyCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				ResourceIds.LayoutIds.calendar_view, this, true);
		viewPager = (ViewPager) findViewById(ResourceIds.ViewIds.calendar_pager);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Returns the weeks between two dates
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int weeksBetween(CalendarDay min, CalendarDay max) {
		Calendar minWeek = min.toCalendar();
		// Snaps each date to its week's Sunday so that the weekday does not matter. A Wednesday
		// and the Monday five days later snap to Sundays 7 days apart, giving 1.
		minWeek.add(Calendar.DAY_OF_MONTH, -minWeek.get(Calendar.DAY_OF_WEEK)+1);
		long minTime = minWeek.getTimeInMillis();

		Calendar maxWeek = max.toCalendar();
		maxWeek.add(Calendar.DAY_OF_MONTH, -maxWeek.get(Calendar.DAY_OF_WEEK)+1);
		long maxTime = maxWeek.getTimeInMillis();

		// The 7L makes the product a long; one week is 604800000 ms.
		long DAY_IN_WEEK = 1000 * 60 * 60 * 24 * 7L;
		// Both dates are first moved to their Sundays so the difference is a whole number of
		// weeks; rounding absorbs an hour gained or lost to a daylight-saving shift.
		return (int) Math.round((double) Math.abs(maxTime - minTime) / DAY_IN_WEEK);
	}

	@Override
	public void refreshViews() {
		for (WeekView weekView : weekViews) {
			for (int i = 0; i < weekView.getChildCount(); i++) {
				View child = weekView.getChildAt(i);
				CalendarDay day = (CalendarDay) child.getTag();
				// Weekly cells use the plain state, because a week page has no other-month padding
				// to disable.
				DayState dayState = getDayState(day);
				bindDayView(child, day, dayState);
			}
		}
	}

	/**
	 * ViewPager change listener
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (weekChangeListener != null) {
			// Reports the Sunday that starts the week at the new position.
			weekChangeListener.onWeekChanged(this, getWeek(position));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Set the min date and max date, this will also update all the pages.
	 * 
	 * @param min
	 * @param max
	 */
	@Override
	public void setDateRange(CalendarDay min, CalendarDay max) {
		super.setDateRange(min, max);
		// Before setAdapter only the range is stored. After it, POSITION_NONE rebuilds all pages.
		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}

	public void scrollToWeek(CalendarDay week, boolean animation) {
		// Throws for null or out-of-range days. Any day of the target week maps to that week's
		// page.
		checkDateInRange(week);
		int weekPosition = weeksBetween(minDate, week);
		viewPager.setCurrentItem(weekPosition, animation);
	}

	/**
	 * Get the week by the provided position
	 * 
	 * @param position
	 * @return
	 */
	public CalendarDay getWeek(int position) {
		Calendar calendar = minDate.toCalendar();
		// Snaps minDate back to its Sunday, so page 0 can start before minDate, and those leading
		// days render as DISABLE.
		calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK)+1);
		// Then steps whole weeks, so position 2 is 14 days after that Sunday.
		calendar.add(Calendar.DAY_OF_MONTH, 7 * position);
		return CalendarDay.fromCalendar(calendar);
	}

	public void setCurrentWeek(CalendarDay date) {
		// Scroll to the selected date
		scrollToWeek(date, false);
	}

	/**
	 * Return the visible week
	 * 
	 * @return
	 */
	public CalendarDay getCurrentWeek() {
		return getWeek(viewPager.getCurrentItem());
	}

	@Override
	public void setAdapter(CalendarAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter is stored first because page building calls getDayView, which uses it.
		viewPager.setAdapter(new WeekPagerAdapter());
	}

	public void setOnWeekChangeListener(OnWeekChangeListener weekChangeListener) {
		this.weekChangeListener = weekChangeListener;
	}

	/**
	 * Custom a Layout to host all days of one Week
	 */
	class WeekView extends ViewGroup {

		public WeekView(Context context) {
			this(context, null);
		}

		public WeekView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Creates seven consecutive days starting at the given day, and getWeek passes a Sunday.
		 * Each cell is created before the calendar advances, whereas MonthView advances first.
		 */
		public void bindWeek(CalendarDay week) {
			// Build the calendar
			Calendar calendar = week.toCalendar();
			int cols = 7;
			for (int col = 0; col < cols; col++) {
				CalendarDay day = CalendarDay.fromCalendar(calendar);
				DayState dayState = getDayState(day);
				View dayView = getDayView(this, day, dayState);
				addView(dayView);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		@Override
		protected void onLayout(boolean b, int i, int i2, int i3, int i4) {
			int count = getChildCount();
			int x = 0, y = 0;
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();
				// All children sit in one row at y 0, each placed right after the previous child's
				// measured width.
				child.layout(x, y, x + width, y + height);
				x += child.getMeasuredWidth();
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);

			// One column per child. With no children the loop is skipped and the page measures 0
			// high.
			int cols = getChildCount();
			int totalHeight = 0;

			for (int colIndex = 0; colIndex < cols; colIndex++) {
				View child = getChildAt(colIndex);
				// Uses the same integer edge split as MonthView, so the column widths add up
				// exactly to the width.
				int left = (0 + colIndex)   * width / cols;
				int rite = (0 + colIndex+1) * width / cols;
				int colWidth =  rite - left;
				int childWidthSpec = MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY);
				// Children get the parent's height spec unchanged, and the row takes the tallest
				// child's height.
				int childHeightSpec = heightMeasureSpec;
				child.measure(childWidthSpec, childHeightSpec);
				int childHeight = child.getMeasuredHeight();
				if (childHeight > totalHeight) {
					totalHeight = childHeight;
				}
			}
			setMeasuredDimension(width, totalHeight);
		}
	}

	class WeekPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Plus one so that both end weeks are included.
			return weeksBetween(minDate, maxDate) + 1;
		}

		@Override
		public Object instantiateItem(ViewGroup parent, int position) {
			WeekView weekView = new WeekView(getContext());
			CalendarDay week = getWeek(position);
			weekView.bindWeek(week);
			parent.addView(weekView);
			// Registering the page lets refreshViews update it until destroyItem unregisters it.
			weekViews.add(weekView);
			return weekView;
		}

		@Override
		public void destroyItem(ViewGroup parent, int position, Object object) {
			WeekView weekView = (WeekView) object;
			parent.removeView(weekView);
			weekViews.remove(weekView);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every page as stale, so notifyDataSetChanged recreates all of them.
			return POSITION_NONE;
		}
	}

	public interface OnWeekChangeListener {
		/**
		 * The week change listener
		 * 
		 * @param weekView
		 *            the view
		 * @param week
		 *            the week changed to
		 */
		void onWeekChanged(WeeklyCalendarView weekView, CalendarDay week);
	}
}
