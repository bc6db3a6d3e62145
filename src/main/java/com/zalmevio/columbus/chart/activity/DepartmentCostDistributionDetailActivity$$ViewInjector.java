/*
 * Binds the list, loading view, sort arrow image and label of
 * DepartmentCostDistributionDetailActivity by id, and wires the time layout to its onClick. Each
 * lookup goes through findRequiredView, so a missing id stops injection with an error naming the
 * field. reset clears the four fields but leaves the click listener in place.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class DepartmentCostDistributionDetailActivity$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.DepartmentCostDistributionDetailActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target, Object source) {
		target.listView = ((ListView) finder.castView((View) finder
				.findRequiredView(source, R.id.cost_distribution_list_view,
						"field 'listView'"), R.id.cost_distribution_list_view, "field 'listView'"));
		target.loadingView = ((LoadingView) finder.castView((View) finder
				.findRequiredView(source, R.id.cost_distribution_loading_view,
						"field 'loadingView'"), R.id.cost_distribution_loading_view, "field 'loadingView'"));
		target.timeImg = ((ImageView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_chart_cost_trend_cost_time_img, "field 'timeImg'"),
						R.id.company_chart_cost_trend_cost_time_img,
						"field 'timeImg'"));
		target.department = ((TextView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_chart_cost_trend_department, "field 'department'"),
						R.id.company_chart_cost_trend_department,
						"field 'department'"));
		((View) finder.findRequiredView(source,
				R.id.company_chart_cost_trend_cost_time_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
			// Debounced: a click that comes too soon after one already handled is dropped before
			// it reaches onClick.
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Clears the fields only; the time layout keeps its listener, which still holds target.
	 */
	@Override
	public void reset(T target) {
		target.listView = null;
		target.loadingView = null;
		target.timeImg = null;
		target.department = null;
	}
}
