/*
 * Binds the views of SelectNumberPickerView's holder from an inflated layout. The title text and
 * the number picker are each found by id, cast and stored in the holder's fields. Both dialog
 * buttons get a debouncing click listener that forwards the tapped view to the holder's onClick.
 * reset clears the two view fields so the holder stops referencing the layout.
 */
package com.zalmevio.columbus.widget.view;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class SelectNumberPickerView$ViewHolder$$ViewInjector<T extends SelectNumberPickerView.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_number_picker_title, "field 'selectNumberPickerTitle'");
    target.selectNumberPickerTitle = finder.castView(view, R.id.select_number_picker_title, "field 'selectNumberPickerTitle'");
    // The picker field is filled from the view with id txt_title, so the layout must give that id
    // to a NumberPicker for the cast to succeed.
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
