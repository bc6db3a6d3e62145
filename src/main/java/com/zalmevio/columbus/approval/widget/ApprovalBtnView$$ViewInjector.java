/*
 * Wires ApprovalBtnView's three buttons. For each one, inject finds the required view, stores it
 * in the target's field, and attaches a DebouncingOnClickListener that forwards the click to
 * target.onClick. reset only nulls the fields; the listeners stay on the views.
 */
package com.zalmevio.columbus.approval.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class ApprovalBtnView$$ViewInjector<T extends ApprovalBtnView> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners capture it and call it later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup; each listener is attached to the view just found, before
    // view is reassigned.
    View view;
    view = (View) finder.findRequiredView(source, R.id.countersign_btn, "field 'countersignBtn' and method 'onClick'");
    target.countersignBtn = (Button) finder.castView(view, R.id.countersign_btn, "field 'countersignBtn'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // activities.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.agree_btn, "field 'agreeBtn' and method 'onClick'");
    target.agreeBtn = (Button) finder.castView(view, R.id.agree_btn, "field 'agreeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onClick'");
    target.returnBtn = (Button) finder.castView(view, R.id.return_btn, "field 'returnBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Drops the button references; the listeners already set keep pointing at target.
   */
  @Override public void reset(T target) {
    target.countersignBtn = null;
    target.agreeBtn = null;
    target.returnBtn = null;
  }
}
