/*
 * Binds SelectionPicker's holder to the inflated layout. The title text and the number picker are
 * found by id, cast and stored. Cancel and OK each get a debouncing click listener that passes the
 * view to the holder's onClick. reset clears both view fields.
 */
package com.zalmevio.columbus.widget.view;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class SelectionPicker$ViewHolder$$ViewInjector<T extends SelectionPicker.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_number_picker_title, "field 'selectNumberPickerTitle'");
    target.selectNumberPickerTitle = finder.castView(view, R.id.select_number_picker_title, "field 'selectNumberPickerTitle'");
    // As with SelectNumberPickerView, the picker comes from the view with id txt_title, which must
    // be a NumberPicker for the cast to succeed.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'numberPicker'");
    target.numberPicker = finder.castView(view, R.id.txt_title, "field 'numberPicker'");
    view = finder.findRequiredView(source, R.id.select_wheel_view_btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_wheel_view_btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.selectNumberPickerTitle = null;
    target.numberPicker = null;
  }
}
