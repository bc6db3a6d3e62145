/*
 * Binds the two help-text views of the order screen into the activity and routes clicks on the
 * login row and the call row to the activity's onClick.
 */
package com.zalmevio.columbus.booking.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class BookingOrderActivity$$ViewInjector<T extends BookingOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resever_order_manager_txt1, "field 'reseverOrderManagerTxt1'");
    target.reseverOrderManagerTxt1 = finder.castView(view, R.id.resever_order_manager_txt1, "field 'reseverOrderManagerTxt1'");
    view = finder.findRequiredView(source, R.id.resever_order_manager_txt2, "field 'reseverOrderManagerTxt2'");
    target.reseverOrderManagerTxt2 = finder.castView(view, R.id.resever_order_manager_txt2, "field 'reseverOrderManagerTxt2'");
    // Both rows get the same handler; ButterKnife's debouncing wrapper drops repeat clicks that
    // come in immediately after an accepted one.
    view = finder.findRequiredView(source, R.id.login_ctrip_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.cell_ctrip_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the text fields are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.reseverOrderManagerTxt1 = null;
    target.reseverOrderManagerTxt2 = null;
  }
}
