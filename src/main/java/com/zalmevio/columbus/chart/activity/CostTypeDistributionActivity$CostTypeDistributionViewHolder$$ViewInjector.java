/*
 * Binds the header row's pie chart, date texts, cost-center text and list-title views into the
 * view holder by id. It also sends clicks on the date layout and the cost-center layout to the
 * holder's onClick. Each required view is looked up through the finder, which fails on a missing
 * id, and castView turns it into the field's type. reset undoes only the field assignments.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class CostTypeDistributionActivity$CostTypeDistributionViewHolder$$ViewInjector<T extends CostTypeDistributionActivity.CostTypeDistributionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup and only carries each found view to its cast or listener.
    View view;
    view = finder.findRequiredView(source, R.id.company_cost_distribution_charts_piehart, "field 'chartsPieChart'");
    target.chartsPieChart = finder.castView(view, R.id.company_cost_distribution_charts_piehart, "field 'chartsPieChart'");
    view = finder.findRequiredView(source, R.id.company_cost_distribution_start_time_year_text, "field 'startTimeYearText'");
    target.startTimeYearText = finder.castView(view, R.id.company_cost_distribution_start_time_year_text, "field 'startTimeYearText'");
    view = finder.findRequiredView(source, R.id.company_cost_distribution_start_time_month_text, "field 'startTimeMonthText'");
    target.startTimeMonthText = finder.castView(view, R.id.company_cost_distribution_start_time_month_text, "field 'startTimeMonthText'");
    view = finder.findRequiredView(source, R.id.company_cost_distribution_end_time_year_text, "field 'endTimeYearText'");
    target.endTimeYearText = finder.castView(view, R.id.company_cost_distribution_end_time_year_text, "field 'endTimeYearText'");
    view = finder.findRequiredView(source, R.id.company_cost_distribution_end_time_month_text, "field 'endTimeMonthText'");
    target.endTimeMonthText = finder.castView(view, R.id.company_cost_distribution_end_time_month_text, "field 'endTimeMonthText'");
    view = finder.findRequiredView(source, R.id.company_cost_distribution_department, "field 'departmentText'");
    target.departmentText = finder.castView(view, R.id.company_cost_distribution_department, "field 'departmentText'");
    view = finder.findRequiredView(source, R.id.company_cost_distribution_list_title_name, "field 'listTitleName'");
    target.listTitleName = finder.castView(view, R.id.company_cost_distribution_list_title_name, "field 'listTitleName'");
    view = finder.findRequiredView(source, R.id.list_title_layout, "field 'listTitleLayout'");
    target.listTitleLayout = finder.castView(view, R.id.list_title_layout, "field 'listTitleLayout'");
    // The field is typed as View, so the found view is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.list_title_layout_bottom_line, "field 'listTitleLayoutBottomLine'");
    target.listTitleLayoutBottomLine = view;
    // Both click bindings use debouncing listeners, so a quick second tap is dropped. Both forward
    // to the same onClick, which tells the layouts apart by view id.
    view = finder.findRequiredView(source, R.id.company_cost_distribution_date_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The cost-center layout reaches the same handler, which opens the cost-center picker for this
    // id.
    view = finder.findRequiredView(source, R.id.company_chart_cost_distribution_department_layout, "method 'onClick'");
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
   * Nulls the nine bound fields; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.chartsPieChart = null;
    target.startTimeYearText = null;
    target.startTimeMonthText = null;
    target.endTimeYearText = null;
    target.endTimeMonthText = null;
    target.departmentText = null;
    target.listTitleName = null;
    target.listTitleLayout = null;
    target.listTitleLayoutBottomLine = null;
  }
}
