/*
 * Binds the detail screen's list view, loading view, sort-time icon and cost-center label by id.
 * Clicks on the time layout go to the activity's onClick, which flips the sort order and reloads.
 * Lookups go through the finder, which fails on a missing id.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class CostTypeDistributionDetailActivity$$ViewInjector<T extends CostTypeDistributionDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cost_distribution_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.cost_distribution_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.cost_distribution_loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.cost_distribution_loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.company_chart_cost_trend_cost_time_img, "field 'timeImg'");
    target.timeImg = finder.castView(view, R.id.company_chart_cost_trend_cost_time_img, "field 'timeImg'");
    view = finder.findRequiredView(source, R.id.company_chart_cost_trend_department, "field 'department'");
    target.department = finder.castView(view, R.id.company_chart_cost_trend_department, "field 'department'");
    // Only this layout gets a listener; the debouncing wrapper drops a rapid repeat tap, so one
    // tap flips the sort once.
    view = finder.findRequiredView(source, R.id.company_chart_cost_trend_cost_time_layout, "method 'onClick'");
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
   * Clears the four bound fields; the time layout keeps its listener.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.loadingView = null;
    target.timeImg = null;
    target.department = null;
  }
}
