/*
 * Looks up the activity's list view by id and assigns it to companyCostTrendListView, and reset
 * sets it back to null. The lookup is required, so a layout without that id makes inject fail.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CostTrendActivity$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.CostTrendActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_cost_trend_listview, "field 'companyCostTrendListView'");
    target.companyCostTrendListView = finder.castView(view, R.id.company_cost_trend_listview, "field 'companyCostTrendListView'");
  }

  @Override public void reset(T target) {
    target.companyCostTrendListView = null;
  }
}
