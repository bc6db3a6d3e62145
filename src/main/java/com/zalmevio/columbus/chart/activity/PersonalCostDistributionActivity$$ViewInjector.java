/*
 * Binds the personal distribution screen's list view, found by the company_cost_trend_listview id,
 * to companyCostDistributionListView, and clears the field on reset. A missing view fails with an
 * error naming the field.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class PersonalCostDistributionActivity$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.PersonalCostDistributionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'");
    target.companyCostDistributionListView = finder.castView(view, R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'");
  }

  @Override public void reset(final T target) {
    target.companyCostDistributionListView = null;
  }
}
