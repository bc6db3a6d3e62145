/*
 * Keeps a month grid and a one-week strip of the same calendar in step, and switches between them
 * as the user drags a scroll view. Date taps, month changes and week changes on one calendar are
 * mirrored to the other through paired listeners. Each listener detaches the opposite listener
 * while it updates, so the change does not echo back. Touch callbacks track the drag direction in
 * shared fields, and on release the scroll offset decides between MONTH and WEEK mode and snaps
 * the scroll. Subclasses receive the results through three empty hooks and feed per-day counts
 * into the adapters.
 */
package com.zalmevio.columbus.schedule.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.schedule.view.CalendarDayView;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.calendar.CalendarDay;
import com.zalmevio.widget.calendar.DayState;
import com.zalmevio.widget.calendar.MonthlyCalendarView;
import com.zalmevio.widget.calendar.OnDayClickListener;
import com.zalmevio.widget.calendar.WeeklyCalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BaseCalendarActivity extends BaseActivity implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, QCScrollView.OnScrollChangedListener, QCScrollView.OnInterceptTouchListener {

    @InjectView(R.id.scrollview)
    QCScrollView scrollView;
    @InjectView(R.id.weekly_calendar)
    WeeklyCalendarView weeklyCalendarView;
    @InjectView(R.id.monthly_calendar)
    MonthlyCalendarView monthlyCalendarView;
    @InjectView(R.id.calendar_title)
    TextView calendarTitleView;
    @InjectView(R.id.container)
    FrameLayout containerLayout;

    /**
     * There is one adapter per calendar, each with its own counts, so setCounts must go to the
     * adapter whose calendar should show marks.
     */
    CalendarAdapter weeklyAdapter;
    CalendarAdapter monthlyAdapter;
    CalendarDay minDate;
    CalendarDay maxDate;
    CalendarDay selectedDate;
    ViewMode mode = ViewMode.MONTH;
    int scrollDirection;
    /**
     * onTouch latches this once a drag runs more than 20 pixels past startY, and ACTION_UP reads
     * it, so a short reversal at the end of a drag does not flip the outcome.
     */
    int lockedDirection;
    float lastY;
    float startY;

    /**
     * The change listeners compare dates against minDate, so the range should be set before those
     * changes arrive.
     */
    protected void setDisplayedDates(CalendarDay minDate, CalendarDay maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        monthlyCalendarView.setDateRange(minDate, maxDate);
        weeklyCalendarView.setDateRange(minDate, maxDate);
    }

    /**
     * A selection is copied to the week strip with the strip's date listener removed, so
     * selectDate and scrollToWeek cannot call back into weeklyDateListener. The hook runs for
     * deselections too.
     */
    OnDayClickListener monthlyDateListener = new OnDayClickListener() {
        @Override
        public void onDayClick(View view, CalendarDay date, boolean selected) {
            if (selected) {
                selectedDate = date;
                weeklyCalendarView.setOnDateSelectedListener(null);
                weeklyCalendarView.selectDate(date);
                weeklyCalendarView.scrollToWeek(date, false);
                weeklyCalendarView.setOnDateSelectedListener(weeklyDateListener);
            }
            onDateSelected(view, date, selected);
        }
    };

    OnDayClickListener weeklyDateListener = new OnDayClickListener() {
        @Override
        public void onDayClick(View view, CalendarDay date, boolean selected) {
            if (selected) {
                selectedDate = date;
                monthlyCalendarView.setOnDateSelectedListener(null);
                monthlyCalendarView.selectDate(date);
                monthlyCalendarView.scrollToMonth(date, false);
                monthlyCalendarView.setOnDateSelectedListener(monthlyDateListener);
            }
            onDateSelected(view, date, selected);
        }
    };

    /**
     * The strip's week is chosen in this order: the selected date if it is in that month, then
     * minDate if the reported date is before it, then the reported date. With nothing selected,
     * minDate on the 10th and a reported 1st of that month, the strip shows the week of the 10th.
     */
    MonthlyCalendarView.OnMonthChangeListener monthChangeListener = new MonthlyCalendarView.OnMonthChangeListener() {
        @Override
        public void onMonthChanged(MonthlyCalendarView widget, CalendarDay date) {
            weeklyCalendarView.setOnWeekChangeListener(null);
            CalendarDay toggledDate = date;
            if (selectedDate != null && selectedDate.isSameMonth(date)) {
                toggledDate = selectedDate;
            } else if (date.isBefore(minDate)) {
                toggledDate = minDate;
            }
            weeklyCalendarView.setCurrentWeek(toggledDate);
            weeklyCalendarView.setOnWeekChangeListener(weekChangeListener);
            updateTitle(toggledDate);
            BaseCalendarActivity.this.onMonthChanged(widget, date);
        }
    };

    private void updateTitle(CalendarDay activeDate) {
        calendarTitleView.setText(DateUtils.formatDate(activeDate.toCalendar().getTime(), 11));
    }

    /**
     * This acts only while the strip is visible, as set by onScrollChanged. The date is chosen
     * like in monthChangeListener, but it tests whether the selected date is in the reported week.
     */
    WeeklyCalendarView.OnWeekChangeListener weekChangeListener = new WeeklyCalendarView.OnWeekChangeListener() {
        @Override
        public void onWeekChanged(WeeklyCalendarView widget, CalendarDay date) {
            if (widget.getVisibility() == View.VISIBLE) {
                monthlyCalendarView.setOnMonthChangeListener(null);
                CalendarDay toggledDate = date;
                if (selectedDate != null && selectedDate.isInWeekOf(date)) {
                    toggledDate = selectedDate;
                } else if (date.isBefore(minDate)) {
                    toggledDate = minDate;
                }
                monthlyCalendarView.setCurrentMonth(toggledDate);
                monthlyCalendarView.setOnMonthChangeListener(monthChangeListener);
                updateTitle(toggledDate);
                BaseCalendarActivity.this.onWeekChanged(widget, date);
            }
        }
    };

    public void onDateSelected(View widget, CalendarDay date, boolean selected) {
        // Override in subclass
    }

    public void onMonthChanged(MonthlyCalendarView widget, CalendarDay date) {
        // Override in subclass
    }

    public void onWeekChanged(WeeklyCalendarView widget, CalendarDay date) {
        // Override in subclass
    }

    /**
     * MONTH replays monthChangeListener with the grid's current month, which resyncs the strip and
     * the title. WEEK only calls the onWeekChanged hook. The field is assigned after the
     * callbacks.
     */
    public void setMode(ViewMode mode) {
        if (this.mode != mode) {
            if (mode == ViewMode.MONTH) {
                monthChangeListener.onMonthChanged(monthlyCalendarView, monthlyCalendarView.getCurrentMonth());
            } else if (mode == ViewMode.WEEK) {
                onWeekChanged(weeklyCalendarView, weeklyCalendarView.getCurrentWeek());
            }
            this.mode = mode;
        }
    }

    enum ViewMode {
        MONTH,
        WEEK
    }

    /**
     * Records ACTION_DOWN as the start for the direction tracking that onTouch continues without
     * an ACTION_DOWN branch. It returns false for every event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float currY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = currY;
            lastY = currY;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 1 while the finger moves down, 0 while it moves up
            int newScrollDirection = currY - lastY > 0 ? 1 : 0;
            if (newScrollDirection != scrollDirection) {
                startY = event.getY();
            }
            lastY = currY;
            scrollDirection = newScrollDirection;
        }
        return false;
    }

    /**
     * Must run after injection, since it dereferences the injected views.
     */
    public void setupCalendars() {
        monthlyAdapter = new CalendarAdapter();
        monthlyCalendarView.setAdapter(monthlyAdapter);
        monthlyCalendarView.setOnMonthChangeListener(monthChangeListener);
        monthlyCalendarView.setOnDateSelectedListener(monthlyDateListener);
        weeklyAdapter = new CalendarAdapter();
        weeklyCalendarView.setAdapter(weeklyAdapter);
        weeklyCalendarView.setOnWeekChangeListener(weekChangeListener);
        weeklyCalendarView.setOnDateSelectedListener(weeklyDateListener);
        scrollView.setOnQCScrollViewListener(this);
        scrollView.setOnInterceptTouchListener(this);
        scrollView.setOnTouchListener(this);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Sizes the container to the scroll view's height minus the strip's: 1200 minus 100 gives 1100
     * pixels.
     */
    @Override
    public void onGlobalLayout() {
        int height = scrollView.getMeasuredHeight();
        int weeklyHeight = weeklyCalendarView.getMeasuredHeight();
        int containerHeight = height - weeklyHeight;
        containerLayout.getLayoutParams().height = containerHeight;
        weeklyCalendarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currY = event.getY();
            int newScrollDirection = currY - lastY > 0 ? 1 : 0;
            if (newScrollDirection != scrollDirection) {
                startY = event.getY();
            }
            if (Math.abs(event.getY() - startY) > 20) {
                lockedDirection = scrollDirection;
            }
            lastY = currY;
            scrollDirection = newScrollDirection;
        }
        // Let u be ScreenUtils.dpToPx(this, 50), say 100. After an upward drag, an offset below 60
        // gives MONTH at 0, and anything else gives WEEK, snapping up to 500. After a downward
        // drag, the MONTH cut-off is 440 instead. Returning true keeps this UP from the scroll
        // view's own onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int weekheight = ScreenUtils.dpToPx(this, 50.0F);
            int currY = scrollView.getScrollY();
            if (lockedDirection == 0) { // finger moved up: collapse to week view unless barely scrolled
                if (currY < weekheight * 0.6) {
                    setMode(ViewMode.MONTH);
                    scrollView.smoothScrollTo(0, 0);
                    return true;
                } else {
                    setMode(ViewMode.WEEK);
                    if (currY < weekheight * 5) {
                        scrollView.smoothScrollTo(0, weekheight * 5);
                        return true;
                    }
                }
            } else { // finger moved down: expand to month view unless nearly collapsed
                if (currY < weekheight * 4.4) {
                    scrollView.smoothScrollTo(0, 0);
                    setMode(ViewMode.MONTH);
                    return true;
                } else {
                    setMode(ViewMode.WEEK);
                    if (currY < weekheight * 5) {
                        scrollView.smoothScrollTo(0, weekheight * 5);
                        return true;
                    }
                }
            }
            lastY = 0;
        }
        return false;
    }

    /**
     * The strip stays hidden until the grid scrolls past the current week's row. With u = 100 and
     * the strip on the third week of the shown month, it appears from offset 200. If that week
     * lies in another month, any offset above 0 shows it.
     */
    @Override
    public void onScrollChanged(QCScrollView who, int l, int t, int oldl, int oldt) {
        int weekheight = 0;
        CalendarDay currWeek = weeklyCalendarView.getCurrentWeek();
        if (currWeek.isSameMonth(monthlyCalendarView.getCurrentMonth())) {
            weekheight = (currWeek.toCalendar().get(Calendar.WEEK_OF_MONTH) - 1) * ScreenUtils.dpToPx(this, 50.0F);
        }
        if (t < weekheight || t <= 0) {
            weeklyCalendarView.setVisibility(View.INVISIBLE);
        } else {
            weeklyCalendarView.setVisibility(View.VISIBLE);
        }
    }

    class CalendarAdapter implements com.zalmevio.widget.calendar.CalendarAdapter {
        Map<CalendarDay, Integer> dateCounts;

        CalendarAdapter() {
            dateCounts = new HashMap<>();
        }

        @Override
        public View createView(ViewGroup parent, CalendarDay date) {
            CalendarDayView dayView = new CalendarDayView(parent.getContext());
            dayView.setDate(date);
            return dayView;
        }

        @Override
        public void bindView(View view, CalendarDay day, DayState state) {
            CalendarDayView dayView = (CalendarDayView) view;
            dayView.setState(state);
            // A day that is absent from the map leaves the view's mark as it was.
            if (dateCounts.containsKey(day)) {
                dayView.setMarkVisible(dateCounts.get(day) > 0);
            }
            dayView.invalidate();
        }

        /**
         * Adds one entry per array element on consecutive days from date: June 1 with {0, 2, 1}
         * gives June 1 → 0, June 2 → 2, June 3 → 1. An empty array only clears the map, and the
         * calendar is not refreshed here.
         */
        public void setCounts(CalendarDay date, int[] counts) {
            dateCounts.clear();
            Calendar cal = date.toCalendar();
            for (int i = 0; i < counts.length; i++) {
                CalendarDay day = CalendarDay.fromCalendar(cal);
                dateCounts.put(day, counts[i]);
                cal.add(Calendar.DATE, 1);
            }
        }
    }
}
