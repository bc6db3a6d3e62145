/*
 * Binds the cost-trend header views to the view holder's fields and sends clicks on the time,
 * department and cost-type areas to the holder's onClick. inject finds each id with
 * findRequiredView and casts the view to the field's type. Because every lookup is required, a
 * header layout missing any of these ids makes injection fail. reset nulls the same view fields.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;

public class CostTrendActivity$CostTrendViewHolder$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.CostTrendActivity.CostTrendViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Looks up the views in the order the fields are declared, reusing the single local for each
   * one; the quoted text only names the field or method in a failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_scollview_barchart, "field 'scrollViewBarChar'");
    target.scrollViewBarChar = finder.castView(view, R.id.chart_scollview_barchart, "field 'scrollViewBarChar'");
    view = finder.findRequiredView(source, R.id.company_chart_cost_trend_study_layout, "field 'companyChartCostTrendStudyLayout'");
    target.companyChartCostTrendStudyLayout = finder.castView(view, R.id.company_chart_cost_trend_study_layout, "field 'companyChartCostTrendStudyLayout'");
    view = finder.findRequiredView(source, R.id.company_chart_start_year, "field 'companyChartStartYear'");
    target.companyChartStartYear = finder.castView(view, R.id.company_chart_start_year, "field 'companyChartStartYear'");
    view = finder.findRequiredView(source, R.id.company_chart_start_month, "field 'companyChartStartMonth'");
    target.companyChartStartMonth = finder.castView(view, R.id.company_chart_start_month, "field 'companyChartStartMonth'");
    view = finder.findRequiredView(source, R.id.company_chart_end_year, "field 'companyChartEndYear'");
    target.companyChartEndYear = finder.castView(view, R.id.company_chart_end_year, "field 'companyChartEndYear'");
    view = finder.findRequiredView(source, R.id.company_chart_end_month, "field 'companyChartEndMonth'");
    target.companyChartEndMonth = finder.castView(view, R.id.company_chart_end_month, "field 'companyChartEndMonth'");
    // The subject text field is filled from the cost-type view id, so the field name and the id
    // differ on purpose here.
    view = finder.findRequiredView(source, R.id.company_chart_cost_type_txt, "field 'companyChartSubjectTxt'");
    target.companyChartSubjectTxt = finder.castView(view, R.id.company_chart_cost_type_txt, "field 'companyChartSubjectTxt'");
    view = finder.findRequiredView(source, R.id.company_chart_trend_department_text, "field 'departmentText'");
    target.departmentText = finder.castView(view, R.id.company_chart_trend_department_text, "field 'departmentText'");
    view = finder.findRequiredView(source, R.id.wrap_view_layout, "field 'wrapViewLayout'");
    target.wrapViewLayout = finder.castView(view, R.id.wrap_view_layout, "field 'wrapViewLayout'");
    view = finder.findRequiredView(source, R.id.company_chart_cost_trend_list_layout, "field 'companyChartCostTrendListLayout'");
    target.companyChartCostTrendListLayout = finder.castView(view, R.id.company_chart_cost_trend_list_layout, "field 'companyChartCostTrendListLayout'");
    view = finder.findRequiredView(source, R.id.company_chart_cost_trend_list_layout_bottom_line, "field 'companyChartCostTrendListLayoutBottomLine'");
    // Both divider lines are plain View fields, so the found view is stored as is, with no cast.
    target.companyChartCostTrendListLayoutBottomLine = view;
    view = finder.findRequiredView(source, R.id.study_layout_top_line, "field 'studyLayoutTopLine'");
    target.studyLayoutTopLine = view;
    // Each of the three click targets gets its own DebouncingOnClickListener, which drops a repeat
    // click that arrives before the previous one has been handled. All three forward to the same
    // target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.company_chart_select_time, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // doClick is the debounced callback; it passes the clicked view through unchanged, so the
        // holder's switch on getId sees the real target.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_chart_cost_type_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.company_chart_trend_item_department_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the view fields; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.scrollViewBarChar = null;
    target.companyChartCostTrendStudyLayout = null;
    target.companyChartStartYear = null;
    target.companyChartStartMonth = null;
    target.companyChartEndYear = null;
    target.companyChartEndMonth = null;
    target.companyChartSubjectTxt = null;
    target.departmentText = null;
    target.wrapViewLayout = null;
    target.companyChartCostTrendListLayout = null;
    target.companyChartCostTrendListLayoutBottomLine = null;
    target.studyLayoutTopLine = null;
  }
}
