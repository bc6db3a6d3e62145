/*
 * Binds the views of CostCenterCharFragment's layout to its fields and wires its three "more"
 * buttons, the way ButterKnife does for @InjectView and @OnClick. inject looks up each id in
 * source through the Finder, casts the view to the field's type and stores it on the target. reset
 * nulls those same eleven fields again. The quoted field names are only descriptions for
 * ButterKnife's error messages, so they matter only for readable failures.
 */
package com.zalmevio.columbus.chart.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.widget.QCBarChart;
import com.zalmevio.columbus.chart.widget.QCPieChart;
import com.zalmevio.widget.MeasuredGridView;

public class CostCenterCharFragment$$ViewInjector<T extends CostCenterCharFragment> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required: findRequiredView throws when the id is absent from source, so a
   * layout missing any of these ids fails at injection rather than later through a null field.
   * castView fails the same way, naming the id and description, when the view is not of the
   * field's declared class.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_chart_layout_cost_trend_chart, "field 'companyChartLayoutCostTrendChart'");
    target.companyChartLayoutCostTrendChart = finder.castView(view, R.id.company_chart_layout_cost_trend_chart, "field 'companyChartLayoutCostTrendChart'");
    view = finder.findRequiredView(source, R.id.company_chart_layout_cost_distribution_chart, "field 'companyChartLayoutCostDistributionChart'");
    target.companyChartLayoutCostDistributionChart = finder.castView(view, R.id.company_chart_layout_cost_distribution_chart, "field 'companyChartLayoutCostDistributionChart'");
    view = finder.findRequiredView(source, R.id.company_chart_layout_cost_type_distribution_chart, "field 'companyChartLayoutCostTypeDistributionChart'");
    target.companyChartLayoutCostTypeDistributionChart = finder.castView(view, R.id.company_chart_layout_cost_type_distribution_chart, "field 'companyChartLayoutCostTypeDistributionChart'");
    view = finder.findRequiredView(source, R.id.company_chart_layout_cost_study_layout, "field 'companyChartLayoutCostStudyLayout'");
    target.companyChartLayoutCostStudyLayout = finder.castView(view, R.id.company_chart_layout_cost_study_layout, "field 'companyChartLayoutCostStudyLayout'");
    view = finder.findRequiredView(source, R.id.company_chart_layout_cost_type_study_layout, "field 'companyChartLayoutCostTypeStudyLayout'");
    target.companyChartLayoutCostTypeStudyLayout = finder.castView(view, R.id.company_chart_layout_cost_type_study_layout, "field 'companyChartLayoutCostTypeStudyLayout'");
    view = finder.findRequiredView(source, R.id.company_chart_layout_cost_distribution_chart_layout, "field 'costDistributionChartLayout'");
    target.costDistributionChartLayout = finder.castView(view, R.id.company_chart_layout_cost_distribution_chart_layout, "field 'costDistributionChartLayout'");
    view = finder.findRequiredView(source, R.id.company_chart_layout_cost_type_distribution_chart_layout, "field 'costTypeDistributionChartLayout'");
    target.costTypeDistributionChartLayout = finder.castView(view, R.id.company_chart_layout_cost_type_distribution_chart_layout, "field 'costTypeDistributionChartLayout'");
    view = finder.findRequiredView(source, R.id.company_chart_cost_distribution_txt, "field 'distributionTxt'");
    target.distributionTxt = finder.castView(view, R.id.company_chart_cost_distribution_txt, "field 'distributionTxt'");
    view = finder.findRequiredView(source, R.id.company_chart_cost_type_distribution_txt, "field 'costTypeDistributionTxt'");
    target.costTypeDistributionTxt = finder.castView(view, R.id.company_chart_cost_type_distribution_txt, "field 'costTypeDistributionTxt'");
    view = finder.findRequiredView(source, R.id.annual_expense_txt, "field 'annualExpenseTxt'");
    target.annualExpenseTxt = finder.castView(view, R.id.annual_expense_txt, "field 'annualExpenseTxt'");
    view = finder.findRequiredView(source, R.id.monthly_expense_txt, "field 'monthlyExpenseTxt'");
    target.monthlyExpenseTxt = finder.castView(view, R.id.monthly_expense_txt, "field 'monthlyExpenseTxt'");
    // The button is only looked up, not stored; its description names the handler, so a missing
    // button is reported against onClick rather than a field.
    view = finder.findRequiredView(source, R.id.company_chart_cost_trend_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a fast double tap opens one detail screen, not two.
        @Override public void doClick(
          android.view.View v
        ) {
          // Passes the clicked view on, so the fragment's single onClick can tell the three
          // buttons apart.
          target.onClick(v);
        }
      });
    // The "more" buttons route to the same onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.company_chart_cost_distribution_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.company_chart_cost_type_distribution_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears only the view fields; the click listeners set in inject stay on the views, and through
   * them the views keep a reference to the target until the views themselves are released.
   */
  @Override public void reset(T target) {
    target.companyChartLayoutCostTrendChart = null;
    target.companyChartLayoutCostDistributionChart = null;
    target.companyChartLayoutCostTypeDistributionChart = null;
    target.companyChartLayoutCostStudyLayout = null;
    target.companyChartLayoutCostTypeStudyLayout = null;
    target.costDistributionChartLayout = null;
    target.costTypeDistributionChartLayout = null;
    target.distributionTxt = null;
    target.costTypeDistributionTxt = null;
    target.annualExpenseTxt = null;
    target.monthlyExpenseTxt = null;
  }
}
