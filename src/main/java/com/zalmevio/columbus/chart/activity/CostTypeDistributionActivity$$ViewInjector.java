/*
 * Binds the activity's cost list view by id into companyCostDistributionListView during inject,
 * failing through the finder if the view is missing or of the wrong type, and reset clears that
 * field.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CostTypeDistributionActivity$$ViewInjector<T extends CostTypeDistributionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'");
    target.companyCostDistributionListView = finder.castView(view, R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'");
  }

  @Override public void reset(T target) {
    target.companyCostDistributionListView = null;
  }
}
