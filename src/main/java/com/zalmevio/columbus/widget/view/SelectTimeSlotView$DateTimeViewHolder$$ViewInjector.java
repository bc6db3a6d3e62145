/*
 * Binds the holder of SelectTimeSlotView to its inflated layout. The date picker, the slot picker,
 * the today label and the title are found by id, cast and assigned to the holder's fields. Cancel
 * and OK each get a debouncing click listener that forwards the view to the holder's onClick,
 * which dispatches on the id. reset nulls the four view fields.
 */
package com.zalmevio.columbus.widget.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class SelectTimeSlotView$DateTimeViewHolder$$ViewInjector<T extends SelectTimeSlotView.DateTimeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_roller_date, "field 'selectRollerDate'");
    target.selectRollerDate = finder.castView(view, R.id.select_roller_date, "field 'selectRollerDate'");
    // The slot picker reuses the id select_roller_hour, and no minute picker or symbol text is
    // looked up, so only the ids listed here need to exist in the slot layout.
    view = finder.findRequiredView(source, R.id.select_roller_hour, "field 'selectRollerHour'");
    target.selectRollerHour = finder.castView(view, R.id.select_roller_hour, "field 'selectRollerHour'");
    view = finder.findRequiredView(source, R.id.select_roller_txt_today, "field 'selectRollerTxtToday'");
    target.selectRollerTxtToday = finder.castView(view, R.id.select_roller_txt_today, "field 'selectRollerTxtToday'");
    view = finder.findRequiredView(source, R.id.select_roller_title, "field 'selectRollerTitle'");
    target.selectRollerTitle = finder.castView(view, R.id.select_roller_title, "field 'selectRollerTitle'");
    view = finder.findRequiredView(source, R.id.select_roller_time_btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_roller_time_btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.selectRollerDate = null;
    target.selectRollerHour = null;
    target.selectRollerTxtToday = null;
    target.selectRollerTitle = null;
  }
}
