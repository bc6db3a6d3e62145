/*
 * Wires the personal distribution header: it attaches a click handler to the date layout that
 * forwards to the holder's onClick, then looks up nine views in the given root and stores them on
 * the holder. reset nulls those nine fields. Every lookup is required, so the header layout must
 * contain each id, and all of this must finish before the holder's constructor reads the date
 * texts and the chart.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.widget.QCPieChart;

public class PersonalCostDistributionActivity$CostTypeDistributionViewHolder$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.PersonalCostDistributionActivity.CostTypeDistributionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The date layout is looked up only to attach the listener; it is not stored on the holder.
    view = finder.findRequiredView(source, R.id.personal_cost_distribution_date_layout, "method 'onClick'");
    // The debouncing listener drops clicks that land before the main thread has finished with the
    // previous one, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clickedView) {
        // target is final so that the anonymous listener can capture it.
        target.onClick(clickedView);
      }
    });

    view = finder.findRequiredView(source, R.id.personal_cost_distribution_charts_piehart, "field 'chartsPieChart'");
    target.chartsPieChart = finder.castView(view, R.id.personal_cost_distribution_charts_piehart, "field 'chartsPieChart'");
    view = finder.findRequiredView(source, R.id.personal_cost_distribution_start_time_year_text, "field 'startTimeYearText'");
    target.startTimeYearText = finder.castView(view, R.id.personal_cost_distribution_start_time_year_text, "field 'startTimeYearText'");
    view = finder.findRequiredView(source, R.id.personal_cost_distribution_start_time_month_text, "field 'startTimeMonthText'");
    target.startTimeMonthText = finder.castView(view, R.id.personal_cost_distribution_start_time_month_text, "field 'startTimeMonthText'");
    view = finder.findRequiredView(source, R.id.personal_cost_distribution_end_time_year_text, "field 'endTimeYearText'");
    target.endTimeYearText = finder.castView(view, R.id.personal_cost_distribution_end_time_year_text, "field 'endTimeYearText'");
    view = finder.findRequiredView(source, R.id.personal_cost_distribution_end_time_month_text, "field 'endTimeMonthText'");
    target.endTimeMonthText = finder.castView(view, R.id.personal_cost_distribution_end_time_month_text, "field 'endTimeMonthText'");
    view = finder.findRequiredView(source, R.id.personal_cost_distribution_list_title_name, "field 'listTitleName'");
    target.listTitleName = finder.castView(view, R.id.personal_cost_distribution_list_title_name, "field 'listTitleName'");
    view = finder.findRequiredView(source, R.id.list_title_layout, "field 'listTitleLayout'");
    target.listTitleLayout = finder.castView(view, R.id.list_title_layout, "field 'listTitleLayout'");
    view = finder.findRequiredView(source, R.id.list_title_layout_bottom_line, "field 'listTitleLayoutBottomLine'");
    // The bottom line field is a plain View, so it needs no cast.
    target.listTitleLayoutBottomLine = view;
    view = finder.findRequiredView(source, R.id.personal_cost_distribution_money, "field 'costDistributionMoney'");
    target.costDistributionMoney = finder.castView(view, R.id.personal_cost_distribution_money, "field 'costDistributionMoney'");
  }

  /**
   * Only the fields are cleared; the click listener set on the date layout stays on that view.
   */
  @Override public void reset(final T target) {
    target.chartsPieChart = null;
    target.startTimeYearText = null;
    target.startTimeMonthText = null;
    target.endTimeYearText = null;
    target.endTimeMonthText = null;
    target.listTitleName = null;
    target.listTitleLayout = null;
    target.listTitleLayoutBottomLine = null;
    target.costDistributionMoney = null;
  }
}
