/*
 * Binds the calendar activity's five view fields to the views found by id in the given source, and
 * clears them again on reset. inject finds each required view by id, casts it to the field's type
 * and assigns it. The string passed with each id names the field in the error raised when that
 * view is missing.
 */
package com.zalmevio.columbus.schedule.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.QCScrollView;
import com.zalmevio.widget.calendar.MonthlyCalendarView;
import com.zalmevio.widget.calendar.WeeklyCalendarView;

public class BaseCalendarActivity$$ViewInjector<T extends BaseCalendarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.weekly_calendar, "field 'weeklyCalendarView'");
    target.weeklyCalendarView = finder.castView(view, R.id.weekly_calendar, "field 'weeklyCalendarView'");
    view = finder.findRequiredView(source, R.id.monthly_calendar, "field 'monthlyCalendarView'");
    target.monthlyCalendarView = finder.castView(view, R.id.monthly_calendar, "field 'monthlyCalendarView'");
    view = finder.findRequiredView(source, R.id.calendar_title, "field 'calendarTitleView'");
    target.calendarTitleView = finder.castView(view, R.id.calendar_title, "field 'calendarTitleView'");
    view = finder.findRequiredView(source, R.id.container, "field 'containerLayout'");
    target.containerLayout = finder.castView(view, R.id.container, "field 'containerLayout'");
  }

  /**
   * Drops every view reference set by inject, so the fields read null until inject runs again.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.weeklyCalendarView = null;
    target.monthlyCalendarView = null;
    target.calendarTitleView = null;
    target.containerLayout = null;
  }
}
