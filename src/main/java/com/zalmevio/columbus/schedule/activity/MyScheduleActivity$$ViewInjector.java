/*
 * Fills MyScheduleActivity's view fields from the layout by id, after the base calendar screen
 * binds its own views. It also sends clicks on the check-in and daily buttons to the activity's
 * onClick. reset clears those fields again.
 */
package com.zalmevio.columbus.schedule.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

/** A class injecting any object's fields marked with {@link InjectView}. */
@SuppressWarnings("UnusedDeclaration")
public class MyScheduleActivity$$ViewInjector<T extends MyScheduleActivity> extends BaseCalendarActivity$$ViewInjector<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, so all six views must exist in
   * the screen's layout. castView fails if a view has a different type than its field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own fields first, so fields from both levels are set once this
    // returns.
    super.inject(finder, target, source);

    target.dateText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.calendar_date_text, "field 'dateText'"), R.id.calendar_date_text, "field 'dateText'");
    target.scheduleListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.schedule_list_view, "field 'scheduleListView'"), R.id.schedule_list_view, "field 'scheduleListView'");
    target.loadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    target.checkInBtnView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.check_in_btn_view, "field 'checkInBtnView'"), R.id.check_in_btn_view, "field 'checkInBtnView'");
    View view = (View) finder.findRequiredView(source, R.id.check_in_btn, "field 'checkInBtn' and method 'onClick'");
    target.checkInBtn = (Button) finder.castView(view, R.id.check_in_btn, "field 'checkInBtn'");
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so one
    // quick double tap opens the next screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // Set up the same way as the check-in button, with the same activity onClick handling both and
    // telling them apart by view id.
    View dailyView = (View) finder.findRequiredView(source, R.id.daily_btn, "field 'dailyBtn' and method 'onClick'");
    target.dailyBtn = (Button) finder.castView(dailyView, R.id.daily_btn, "field 'dailyBtn'");
    dailyView.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls only the fields this level bound; super.reset clears the base class's fields.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.dateText = null;
    target.scheduleListView = null;
    target.loadingView = null;
    target.checkInBtnView = null;
    target.checkInBtn = null;
    target.dailyBtn = null;
  }
}
