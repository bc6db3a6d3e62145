/*
 * Wires a CostTrendViewHolder to the views under a given root. Each annotated field is looked up
 * by id and cast to its declared type, and two click targets are routed to the holder's onClick.
 * findRequiredView throws if an id is missing and names the field or method from its description
 * string, so the header layout must contain every id used here. The click listeners are
 * DebouncingOnClickListener instances, which ignore extra clicks that arrive close behind one
 * already being handled. reset clears the view fields but leaves the click listeners attached.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.widget.ScrollViewBarChar;
import com.zalmevio.widget.MeasuredGridView;

public class PersonalCostTrendActivity$CostTrendViewHolder$$ViewInjector<T extends PersonalCostTrendActivity.CostTrendViewHolder> implements ButterKnife.Injector<T> {
    /**
     * target is final because the anonymous listeners below capture it.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.chart_scollview_barchart, "field 'scrollViewBarChar'");
      target.scrollViewBarChar = finder.castView(view, R.id.chart_scollview_barchart, "field 'scrollViewBarChar'");
      view = finder.findRequiredView(source, R.id.company_chart_cost_trend_study_layout, "field 'companyChartCostTrendStudyLayout'");
      target.companyChartCostTrendStudyLayout = finder.castView(view, R.id.company_chart_cost_trend_study_layout, "field 'companyChartCostTrendStudyLayout'");
      view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_start_time_year_text, "field 'chartStartYear'");
      target.chartStartYear = finder.castView(view, R.id.personal_chart_cost_trend_start_time_year_text, "field 'chartStartYear'");
      view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_start_time_month_text, "field 'chartStartMonth'");
      target.chartStartMonth = finder.castView(view, R.id.personal_chart_cost_trend_start_time_month_text, "field 'chartStartMonth'");
      view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_end_time_year_text, "field 'chartEndYear'");
      target.chartEndYear = finder.castView(view, R.id.personal_chart_cost_trend_end_time_year_text, "field 'chartEndYear'");
      view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_end_time_month_text, "field 'chartEndMonth'");
      target.chartEndMonth = finder.castView(view, R.id.personal_chart_cost_trend_end_time_month_text, "field 'chartEndMonth'");
      view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_cost_type, "field 'chartCostTypeTxt'");
      target.chartCostTypeTxt = finder.castView(view, R.id.personal_chart_cost_trend_cost_type, "field 'chartCostTypeTxt'");
      view = finder.findRequiredView(source, R.id.wrap_view_layout, "field 'rapViewLayout'");
      target.rapViewLayout = finder.castView(view, R.id.wrap_view_layout, "field 'rapViewLayout'");
      view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_list_layout, "field 'personalChartCostTrendListLayout'");
      target.personalChartCostTrendListLayout = finder.castView(view, R.id.personal_chart_cost_trend_list_layout, "field 'personalChartCostTrendListLayout'");
      // These two fields are declared as plain View, so the found view is assigned without a cast.
      view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_list_layout_bottom_line, "field 'personalChartCostTrendListLayoutBottomLine'");
      target.personalChartCostTrendListLayoutBottomLine = view;
      view = finder.findRequiredView(source, R.id.study_layout_top_line, "field 'studyLayoutTopLine'");
      target.studyLayoutTopLine = view;
      // Both ids share one handler, and the holder's onClick tells them apart by the clicked
      // view's id.
      view = finder.findRequiredView(source, R.id.personal_chart_select_time, "method 'onClick'");
      ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // doClick runs only when the debouncer lets the click through, and it passes the clicked
          // view on unchanged.
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.personal_chart_cost_distribution_costtype_layout, "method 'onClick'");
      ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });

    }

    /**
     * Nulls every injected field so the holder no longer refers to the views; the two click
     * listeners stay on their views and still point at target.
     */
    @Override public void reset(T target) {
      target.scrollViewBarChar = null;
      target.companyChartCostTrendStudyLayout = null;
      target.chartStartYear = null;
      target.chartStartMonth = null;
      target.chartEndYear = null;
      target.chartEndMonth = null;
      target.chartCostTypeTxt = null;
      target.rapViewLayout = null;
      target.personalChartCostTrendListLayout = null;
      target.personalChartCostTrendListLayoutBottomLine = null;
      target.studyLayoutTopLine = null;
    }
}
