/*
 * Binds a ManagerFragment to its inflated views. Four required views are looked up by id, two are
 * stored in the fragment's fields, and clicks on all four go to the fragment's single onClick.
 * inject must run before the fragment touches accountsLayout or costCenterLayout. reset sets those
 * two fields back to null. Each listener is a DebouncingOnClickListener, which drops a click that
 * arrives while an earlier one is still being handled.
 */
package com.zalmevio.columbus.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class ManagerFragment$$ViewInjector<T extends ManagerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // binding in that error, so renaming the layout id breaks injection at runtime.
    view = (View) finder.findRequiredView(source, R.id.accounts_layout, "field 'accountsLayout' and method 'onClick'");
    target.accountsLayout = finder.castView(view, R.id.accounts_layout, "field 'accountsLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.cost_center_layout, "field 'costCenterLayout' and method 'onClick'");
    target.costCenterLayout = finder.castView(view, R.id.cost_center_layout, "field 'costCenterLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // approval_layout is only wired for clicks and has no field, so reset has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.approval_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.manage_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only the fields are cleared. The listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.accountsLayout = null;
    target.costCenterLayout = null;
  }
}
