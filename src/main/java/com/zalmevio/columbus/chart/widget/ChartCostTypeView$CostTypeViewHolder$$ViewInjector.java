/*
 * Binds ChartCostTypeView.CostTypeViewHolder to its inflated layout. inject looks up each view by
 * id and casts the container into addCostTypeLayout. It then routes clicks on the all-types and
 * cancel buttons to the holder's onClick. findRequiredView raises an error when an id is missing
 * from the layout, and the quoted text names the field or method in that message.
 */
package com.zalmevio.columbus.chart.widget;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class ChartCostTypeView$CostTypeViewHolder$$ViewInjector<T extends ChartCostTypeView.CostTypeViewHolder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.select_cost_type_layout, "field 'addCostTypeLayout'");
    target.addCostTypeLayout = (RelativeLayout) finder.castView(view, R.id.select_cost_type_layout, "field 'addCostTypeLayout'");
    view = (View) finder.findRequiredView(source, R.id.select_cost_type_all, "method 'onClick'");
    // The debouncing listener ignores repeat clicks until the current click has been handled, so a
    // quick double tap runs onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.select_cost_type_btn_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field reference; the click listeners stay attached to the views.
   */
  @Override
  public void reset(T target) {
    target.addCostTypeLayout = null;
  }
}
