/*
 * Binds the activity's list, loading view and time icon to views in its layout, and sends taps on
 * the time layout to the activity's onClick through a debouncing listener. reset clears the three
 * view fields.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class PersonalCostDistributionDetailActivity$$ViewInjector<T extends PersonalCostDistributionDetailActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(final Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field description if the id is absent from the
		// layout, and castView checks the view's type.
		target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.cost_distribution_list_view,
				"field 'listView'"), R.id.cost_distribution_list_view, "field 'listView'");

		target.loadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source,
				R.id.cost_distribution_loading_view, "field 'loadingView'"), R.id.cost_distribution_loading_view,
				"field 'loadingView'");

		target.timeImg = (ImageView) finder.castView((View) finder.findRequiredView(source,
				R.id.company_chart_cost_trend_cost_time_img, "field 'timeImg'"),
				R.id.company_chart_cost_trend_cost_time_img, "field 'timeImg'");
		View view;
		view = finder.findRequiredView(source, R.id.company_chart_cost_trend_cost_time_layout, "method 'onClick'");
		// The debouncing listener drops taps that come too close together, so a quick double tap
		// does not start two reloads.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void reset(T target) {
		// Only the view fields are cleared; the click listener stays attached to its view.
		target.listView = null;
		target.loadingView = null;
		target.timeImg = null;
	}
}
