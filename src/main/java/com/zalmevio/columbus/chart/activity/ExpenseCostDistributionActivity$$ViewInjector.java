/*
 * Binds the activity's list view to its companyCostDistributionListView field by layout id, and
 * clears that field on reset. The description string names the field in the error raised when the
 * required view is absent.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ExpenseCostDistributionActivity$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.ExpenseCostDistributionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'");
    target.companyCostDistributionListView = finder.castView(view, R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'");
  }

  @Override public void reset(final T target) {
    target.companyCostDistributionListView = null;
  }
}
