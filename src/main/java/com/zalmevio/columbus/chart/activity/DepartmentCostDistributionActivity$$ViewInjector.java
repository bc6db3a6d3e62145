/*
 * Binds the list view of DepartmentCostDistributionActivity by id through the ButterKnife finder,
 * and sets it back to null on reset. findRequiredView stops injection with an error naming the
 * field when the id is missing.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class DepartmentCostDistributionActivity$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.DepartmentCostDistributionActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder,
			T target, Object source) {
		target.companyCostDistributionListView = ((ListView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'"),
						R.id.company_cost_trend_listview, "field 'companyCostDistributionListView'"));
	}

	@Override
	public void reset(
			T target) {
		target.companyCostDistributionListView = null;
	}
}
