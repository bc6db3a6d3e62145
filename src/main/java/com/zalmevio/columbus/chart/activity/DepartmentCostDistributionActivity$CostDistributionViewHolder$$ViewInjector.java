/*
 * Binds the header views of CostDistributionViewHolder by id and wires two layouts to its onClick.
 * Each view is looked up with findRequiredView, so a missing id stops injection with an error that
 * names the field. castView checks that the found view matches the field's type. The click
 * listeners are attached once here, and reset clears only the fields.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.widget.QCPieChart;

public class DepartmentCostDistributionActivity$CostDistributionViewHolder$$ViewInjector<T extends DepartmentCostDistributionActivity.CostDistributionViewHolder>
		implements ButterKnife.Injector<T> {
	/**
	 * finder and target are final because the anonymous click listeners below capture target.
	 */
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target, Object source) {
		// The id and the field description are passed twice: once for the lookup and once for the
		// type check in castView.
		target.chartsPieChart = ((QCPieChart) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_cost_distribution_charts_piehart, "field 'chartsPieChart'"),
						R.id.company_cost_distribution_charts_piehart, "field 'chartsPieChart'"));
		target.startTimeYearText = ((TextView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_cost_distribution_start_time_year_text, "field 'startTimeYearText'"),
						R.id.company_cost_distribution_start_time_year_text,
						"field 'startTimeYearText'"));
		target.startTimeMonthText = ((TextView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_cost_distribution_start_time_month_text, "field 'startTimeMonthText'"),
						R.id.company_cost_distribution_start_time_month_text,
						"field 'startTimeMonthText'"));
		target.endTimeYearText = ((TextView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_cost_distribution_end_time_year_text, "field 'endTimeYearText'"),
						R.id.company_cost_distribution_end_time_year_text,
						"field 'endTimeYearText'"));
		target.endTimeMonthText = ((TextView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_cost_distribution_end_time_month_text, "field 'endTimeMonthText'"),
						R.id.company_cost_distribution_end_time_month_text,
						"field 'endTimeMonthText'"));
		target.companyCostDistributionCostType = ((TextView) finder
				.castView((View) finder.findRequiredView(source,
						R.id.company_cost_distribution_cost_type, "field 'companyCostDistributionCostType'"),
						R.id.company_cost_distribution_cost_type,
						"field 'companyCostDistributionCostType'"));
		target.listTitleLayout = ((LinearLayout) finder
				.castView((View) finder.findRequiredView(source,
						R.id.list_title_layout, "field 'listTitleLayout'"), R.id.list_title_layout,
						"field 'listTitleLayout'"));
		// This field is declared as a plain View, so no castView check is needed.
		target.listTitleLayoutBottomLine = ((View) finder.findRequiredView(
				source, R.id.list_title_layout_bottom_line, "field 'listTitleLayoutBottomLine'"));
		target.costCenterText = ((TextView) finder.castView((View) finder
				.findRequiredView(source, R.id.cost_center_text,
						"field 'costCenterText'"), R.id.cost_center_text, "field 'costCenterText'"));
		((View) finder.findRequiredView(source,
				R.id.company_cost_distribution_date_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
			// DebouncingOnClickListener drops a click that comes too soon after one it has just
			// handled, then forwards the click to onClick, which picks its action by view id.
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		((View) finder
				.findRequiredView(source,
						R.id.company_chart_cost_distribution_costtype_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
			// Shares the same onClick as the date layout; the switch on the view id keeps the two
			// apart.
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Only the fields are cleared; the listeners stay on the views and still hold target.
	 */
	@Override
	public void reset(T target) {
		target.chartsPieChart = null;
		target.startTimeYearText = null;
		target.startTimeMonthText = null;
		target.endTimeYearText = null;
		target.endTimeMonthText = null;
		target.companyCostDistributionCostType = null;
		target.listTitleLayout = null;
		target.listTitleLayoutBottomLine = null;
		target.costCenterText = null;
	}
}
