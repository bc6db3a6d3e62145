/*
 * Binds the date-and-time holder of SelectRollerTimeView to an inflated layout. The date picker,
 * the hour and minute pickers, and the today, title and symbol text views are each found by id,
 * cast and stored in the holder's fields. The cancel and OK buttons both get a debouncing click
 * listener that passes the clicked view to the holder's onClick, which tells them apart by id.
 * reset nulls every view field bound here; the click listeners stay on the buttons.
 */
package com.zalmevio.columbus.widget.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class SelectRollerTimeView$DateTimeViewHolder$$ViewInjector<T extends SelectRollerTimeView.DateTimeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so the layout must contain each listed id, holding a
    // view of the field's type.
    view = finder.findRequiredView(source, R.id.select_roller_date, "field 'selectRollerDate'");
    target.selectRollerDate = finder.castView(view, R.id.select_roller_date, "field 'selectRollerDate'");
    view = finder.findRequiredView(source, R.id.select_roller_hour, "field 'selectRollerHour'");
    target.selectRollerHour = finder.castView(view, R.id.select_roller_hour, "field 'selectRollerHour'");
    view = finder.findRequiredView(source, R.id.select_roller_minute, "field 'selectRollerMinute'");
    target.selectRollerMinute = finder.castView(view, R.id.select_roller_minute, "field 'selectRollerMinute'");
    view = finder.findRequiredView(source, R.id.select_roller_txt_today, "field 'selectRollerTxtToday'");
    target.selectRollerTxtToday = finder.castView(view, R.id.select_roller_txt_today, "field 'selectRollerTxtToday'");
    view = finder.findRequiredView(source, R.id.select_roller_title, "field 'selectRollerTitle'");
    target.selectRollerTitle = finder.castView(view, R.id.select_roller_title, "field 'selectRollerTitle'");
    view = finder.findRequiredView(source, R.id.select_roller_txt_symbol, "field 'txtSymbol'");
    target.txtSymbol = finder.castView(view, R.id.select_roller_txt_symbol, "field 'txtSymbol'");
    view = finder.findRequiredView(source, R.id.select_roller_time_btn_cancel, "method 'onClick'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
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
    target.selectRollerMinute = null;
    target.selectRollerTxtToday = null;
    target.selectRollerTitle = null;
    target.txtSymbol = null;
  }
}
