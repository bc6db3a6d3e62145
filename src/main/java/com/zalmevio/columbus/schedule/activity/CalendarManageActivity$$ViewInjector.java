/*
 * Binds the calendar management screen's title bar, date label, schedule list and loading view
 * into the activity's fields. It runs on top of the base activity's injector, which binds the
 * shared calendar views first. The reset method clears these same fields again.
 */
package com.zalmevio.columbus.schedule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class CalendarManageActivity$$ViewInjector<T extends CalendarManageActivity> extends BaseCalendarActivity$$ViewInjector<T> {
  /**
   * Each view is looked up by id in the source and cast to the field's type. A missing view makes
   * the lookup fail, and the quoted field name appears in the message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Runs first, so the views declared by the base calendar activity are bound before the ones
    // below.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title_bar_center_arrow, "field 'mTitleBarCenterArrow'");
    target.mTitleBarCenterArrow = finder.castView(view, R.id.title_bar_center_arrow, "field 'mTitleBarCenterArrow'");
    view = finder.findRequiredView(source, R.id.title_bar_left_arrow, "field 'mTitleBarLeftArrow'");
    target.mTitleBarLeftArrow = finder.castView(view, R.id.title_bar_left_arrow, "field 'mTitleBarLeftArrow'");
    view = finder.findRequiredView(source, R.id.title_bar_container, "field 'mTitleBarContainer'");
    target.mTitleBarContainer = finder.castView(view, R.id.title_bar_container, "field 'mTitleBarContainer'");
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'mTitleBarTitle'");
    target.mTitleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'mTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.calendar_title_bar, "field 'mCalendarTitleBar'");
    target.mCalendarTitleBar = finder.castView(view, R.id.calendar_title_bar, "field 'mCalendarTitleBar'");
    view = finder.findRequiredView(source, R.id.calendar_date_text, "field 'dateText'");
    target.dateText = finder.castView(view, R.id.calendar_date_text, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.schedule_list_view, "field 'scheduleListView'");
    target.scheduleListView = finder.castView(view, R.id.schedule_list_view, "field 'scheduleListView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Clears every field that inject set in this class.
   */
  @Override public void reset(T target) {
    // Lets the parent clear its own bound fields as well, so the base activity's views are
    // released along with these.
    super.reset(target);

    target.mTitleBarCenterArrow = null;
    target.mTitleBarLeftArrow = null;
    target.mTitleBarContainer = null;
    target.mTitleBarTitle = null;
    target.mCalendarTitleBar = null;
    target.dateText = null;
    target.scheduleListView = null;
    target.loadingView = null;
  }
}
