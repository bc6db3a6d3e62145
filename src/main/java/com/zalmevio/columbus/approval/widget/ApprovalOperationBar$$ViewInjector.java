/*
 * Binds the print and withdraw buttons of an ApprovalOperationBar to its fields by view id and
 * gives each a debounced click listener that forwards to the bar's onClick; reset clears both
 * fields.
 */
package com.zalmevio.columbus.approval.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class ApprovalOperationBar$$ViewInjector<T extends ApprovalOperationBar> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the inflated layout
    // must contain both button ids.
    view = finder.findRequiredView(source, R.id.print_btn, "field 'printBtn' and method 'onClick'");
    target.printBtn = finder.castView(view, R.id.print_btn, "field 'printBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'withdrawBtn' and method 'onClick'");
    target.withdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'withdrawBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.printBtn = null;
    target.withdrawBtn = null;
  }
}
