/*
 * Wires HomeScheduleTopView's three clickable areas (the check-in button, the schedule layout and
 * the daily button) to its onClick. Each lookup is a required one, so it fails if the id is
 * missing from the layout.
 */
package com.zalmevio.columbus.main.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class HomeScheduleTopView$$ViewInjector<T extends HomeScheduleTopView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_checkin_btn, "method 'onClick'");
    // The debouncing listener drops a repeat click while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_schedule_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.home_daily_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing needs clearing, because inject stores no views in the target's fields; the listeners
   * stay on their views.
   */
  @Override public void reset(T target) {
  }
}
