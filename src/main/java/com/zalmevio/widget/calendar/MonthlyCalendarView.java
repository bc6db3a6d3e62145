/*
 * Shows the allowed date range as a paged calendar with one page per month, from minDate's month
 * through maxDate's month. The pager adapter, installed by setAdapter, builds each page as a
 * MonthView grid of 6 rows by 7 cells through getDayView. It keeps the live pages in monthViews so
 * that refreshViews can rebind their cells after a selection changes. Cells from neighbouring
 * months fill the grid but are shown as DISABLE. Page positions map to months by counting months
 * from minDate: getMonth goes from position to month, and monthsBetween goes from month to
 * position.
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

public class MonthlyCalendarView extends BaseCalendarView implements
		ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	/**
	 * Holds only the pages that the pager currently has. instantiateItem adds them and destroyItem
	 * removes them.
	 */
	ArrayDeque<MonthView> monthViews = new ArrayDeque<>();
	OnMonthChangeListener monthChangeListener;

	public MonthlyCalendarView(Context context) {
		this(context, null);
	}

	public MonthlyCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(
				ResourceIds.LayoutIds.calendar_view, this, true);
		viewPager = (ViewPager) findViewById(ResourceIds.ViewIds.calendar_pager);
		// Page changes are reported to this view's onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Returns the months between two months, pretty simple, right?
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int monthsBetween(CalendarDay min, CalendarDay max) {
		// Counts calendar months and ignores days. Year Y month 10 to year Y+1 month 1 gives 12 +
		// (1 - 10) = 3, and the absolute value makes the argument order irrelevant.
		int yearDelta = max.getYear() - min.getYear();
		int monthDelta = max.getMonth() - min.getMonth();
		return Math.abs(yearDelta * 12 + monthDelta);
	}

	/**
	 * The state of the day
	 * 
	 * @param day
	 * @param month
	 * @return
	 */
	private DayState getDayState(CalendarDay day, CalendarDay month) {
		// Days outside the page's month are DISABLE even inside the date range, so bindDayView
		// disables their padding cells. Other days get the base state.
		return day.isSameMonth(month) ? getDayState(day) : DayState.DISABLE;
	}

	@Override
	public void refreshViews() {
		// Only live pages are rebound here. Pages created later read the current state when they
		// are instantiated.
		for (MonthView monthView : monthViews) {
			for (int i = 0; i < monthView.getChildCount(); i++) {
				View child = monthView.getChildAt(i);
				CalendarDay day = (CalendarDay) child.getTag();
				DayState dayState = getDayState(day, monthView.month);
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
		if (monthChangeListener != null) {
			// Reports the first day of the month at the new position.
			monthChangeListener.onMonthChanged(this, getMonth(position));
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
		// Before setAdapter there is no pager adapter, so only the range is stored. After it,
		// POSITION_NONE makes the pager rebuild every page for the new range.
		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Scroll to the provided month
	 * 
	 * @param month
	 */
	public void scrollToMonth(CalendarDay month, boolean animation) {
		// Throws IllegalArgumentException for null or out-of-range days. Only the argument's month
		// decides the page.
		checkDateInRange(month);
		int monthPosition = monthsBetween(minDate, month);
		viewPager.setCurrentItem(monthPosition, animation);

	}

	/**
	 * Get the calendar by position
	 * 
	 * @param position
	 * @return
	 */
	public CalendarDay getMonth(int position) {
		Calendar calendar = minDate.toCalendar();
		// Adding months pins an overflowing day to the target month's last day. For example, day
		// 31 plus one month into a 30-day month lands on day 30, and the day is then reset to 1.
		calendar.add(Calendar.MONTH, position);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return CalendarDay.fromCalendar(calendar);
	}

	public void setCurrentMonth(CalendarDay date) {
		// Scroll to the selected date
		scrollToMonth(date, false);
	}

	/**
	 * Return the visible month
	 * 
	 * @return
	 */
	public CalendarDay getCurrentMonth() {
		return getMonth(viewPager.getCurrentItem());
	}

	@Override
	public void setAdapter(CalendarAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter is stored first because building pages calls getDayView, which uses it. A
		// new pager adapter makes the pager build its pages again.
		viewPager.setAdapter(new MonthPagerAdapter());
	}

	public void setOnMonthChangeListener(
			OnMonthChangeListener monthChangeListener) {
		this.monthChangeListener = monthChangeListener;
	}

	/**
	 * Custom a Layout to host all days of one month
	 */
	class MonthView extends ViewGroup {

		/**
		 * First day of the month this page shows, used to tell padding days from days of the
		 * month.
		 */
		CalendarDay month;

		public MonthView(Context context) {
			super(context);
		}

		public void bindMonth(CalendarDay month) {
			this.month = month;
			// Build the calendar
			Calendar calendar = month.toCalendar();
			// Backs up DAY_OF_WEEK days, one more than needed to reach the week's Sunday, because
			// the loop advances before each cell. If day 1 is a Wednesday (4), the first cell is
			// the Sunday 3 days earlier; if day 1 is a Sunday, the first cell is day 1.
			int first = calendar.get(Calendar.DAY_OF_WEEK);
			calendar.add(Calendar.DAY_OF_MONTH, -first);
			// The max rows of a month is 6
			for (int row = 0; row < 6; row++) {
				for (int col = 0; col < 7; col++) {
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					CalendarDay day = CalendarDay.fromCalendar(calendar);
					DayState dayState = getDayState(day, month);
					View dayView = getDayView(this, day, dayState);
					// Cells are added in row-major order. onLayout and onMeasure rely on this to
					// place index i at row i / 7, column i % 7.
					addView(dayView);
				}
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
				child.layout(x, y, x + width, y + height);
				x += child.getMeasuredWidth();
				// Indexes 6, 13, 20 and so on end a row, so the next child starts at the left edge
				// one row lower.
				if (index % 7 == 6) {
					y += child.getMeasuredHeight();
					x = 0;
				}
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			int cols = 7;
			// Ceiling division, so 42 children give 6 rows.
			int rows = (getChildCount() + cols - 1) / cols;

			int totalHeight = 0;

			for (int rowIndex = 0; rowIndex < rows; rowIndex++) {
				// Edges are integer fractions of the full size, so the pieces add up exactly to
				// it. For example, width 100 over 7 columns gives edges 0, 14, 28, 42, 57, 71, 85,
				// 100, that is widths 14, 14, 14, 15, 14, 14, 15.
				int top  = (0 + rowIndex)   * height / rows;
				int bott = (0 + rowIndex+1) * height / rows;
				int rowHeight = bott - top;
				int maxRowHeight = 0;
				for (int colIndex = 0; colIndex < cols; colIndex++) {
					int index = rowIndex * cols + colIndex;
					if (index >= getChildCount()) {
						break;
					}
					View child = getChildAt(index);
					int left = (0 + colIndex)   * width / cols;
					int rite = (0 + colIndex+1) * width / cols;
					int colWidth =  rite - left;
					int childWidthSpec = MeasureSpec.makeMeasureSpec(colWidth,
							MeasureSpec.EXACTLY);
					// Each child is offered its row's share of the height under the parent's
					// height mode, and it may measure taller or shorter.
					int childHeightSpec = MeasureSpec.makeMeasureSpec(rowHeight,
							heightMode);
					child.measure(childWidthSpec, childHeightSpec);
					int childHeight = child.getMeasuredHeight();
					if (childHeight > maxRowHeight) {
						maxRowHeight = childHeight;
					}
				}
				// The page's height is the sum of each row's tallest cell, not the offered height.
				totalHeight += maxRowHeight;
			}
			setMeasuredDimension(width, totalHeight);
		}
	}

	class MonthPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Plus one because both end months are shown, so a range inside one month gives a
			// single page.
			return monthsBetween(minDate, maxDate) + 1;
		}

		@Override
		public Object instantiateItem(ViewGroup parent, int position) {
			MonthView monthView = new MonthView(getContext());
			CalendarDay month = getMonth(position);
			monthView.bindMonth(month);
			parent.addView(monthView);
			// Registering the page lets refreshViews update it until destroyItem unregisters it.
			monthViews.add(monthView);
			return monthView;
		}

		@Override
		public void destroyItem(ViewGroup parent, int position, Object object) {
			MonthView monthView = (MonthView) object;
			parent.removeView(monthView);
			monthViews.remove(monthView);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its MonthView itself.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Marks every existing page as stale, so notifyDataSetChanged destroys and recreates
			// all of them.
			return POSITION_NONE;
		}
	}

	public interface OnMonthChangeListener {
		/**
		 * The month change listener
		 * 
		 * @param monthView
		 *            the view
		 * @param month
		 *            the month changed to
		 */
		void onMonthChanged(MonthlyCalendarView monthView, CalendarDay month);
	}
}
