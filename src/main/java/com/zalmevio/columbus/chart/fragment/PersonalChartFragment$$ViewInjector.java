/*
 * Binds the personal chart screen's views to the fragment's fields and routes taps on its two
 * "more" buttons to the fragment's onClick. ButterKnife calls inject with a finder and a source to
 * search. Each of the sixteen views is looked up by resource id and stored in its field. The two
 * button views are only given listeners and are not kept. reset clears the same sixteen fields, so
 * inject has to run before the fragment touches any of them.
 */
package com.zalmevio.columbus.chart.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.widget.QCBarChart;
import com.zalmevio.columbus.chart.widget.QCPieChart;

public class PersonalChartFragment$$ViewInjector<T extends com.zalmevio.columbus.chart.fragment.PersonalChartFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails here
   * with the quoted field description instead of leaving a null field. castView then converts the
   * found view to the type of the receiving field, such as LinearLayout, TextView, QCBarChart,
   * QCPieChart or GridView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personal_chart_cost_total_layout, "field 'costTotalLayout'");
    target.costTotalLayout = finder.castView(view, R.id.personal_chart_cost_total_layout, "field 'costTotalLayout'");
    view = finder.findRequiredView(source, R.id.personal_chart_cost_total_text, "field 'costTotalText'");
    target.costTotalText = finder.castView(view, R.id.personal_chart_cost_total_text, "field 'costTotalText'");
    view = finder.findRequiredView(source, R.id.personal_chart_cost_count_layout, "field 'costCountLayout'");
    target.costCountLayout = finder.castView(view, R.id.personal_chart_cost_count_layout, "field 'costCountLayout'");
    view = finder.findRequiredView(source, R.id.personal_chart_cost_count_text, "field 'costCountText'");
    target.costCountText = finder.castView(view, R.id.personal_chart_cost_count_text, "field 'costCountText'");
    view = finder.findRequiredView(source, R.id.personal_chart_expense_count_layout, "field 'expenseCountLayout'");
    target.expenseCountLayout = finder.castView(view, R.id.personal_chart_expense_count_layout, "field 'expenseCountLayout'");
    view = finder.findRequiredView(source, R.id.personal_chart_expense_count_text, "field 'expenseCountText'");
    target.expenseCountText = finder.castView(view, R.id.personal_chart_expense_count_text, "field 'expenseCountText'");
    view = finder.findRequiredView(source, R.id.personal_chart_trip_count_layout, "field 'tripCountLayout'");
    target.tripCountLayout = finder.castView(view, R.id.personal_chart_trip_count_layout, "field 'tripCountLayout'");
    view = finder.findRequiredView(source, R.id.personal_chart_trip_count_text, "field 'tripCountText'");
    target.tripCountText = finder.castView(view, R.id.personal_chart_trip_count_text, "field 'tripCountText'");
    view = finder.findRequiredView(source, R.id.personal_chart_unapprove_total_layout, "field 'unApproveTotalLayout'");
    target.unApproveTotalLayout = finder.castView(view, R.id.personal_chart_unapprove_total_layout, "field 'unApproveTotalLayout'");
    view = finder.findRequiredView(source, R.id.personal_chart_unapprove_total_text, "field 'unApproveTotalText'");
    target.unApproveTotalText = finder.castView(view, R.id.personal_chart_unapprove_total_text, "field 'unApproveTotalText'");
    view = finder.findRequiredView(source, R.id.personal_chart_approving_total_layout, "field 'approvingTotalLayout'");
    target.approvingTotalLayout = finder.castView(view, R.id.personal_chart_approving_total_layout, "field 'approvingTotalLayout'");
    view = finder.findRequiredView(source, R.id.personal_chart_approving_total_text, "field 'approvingTotalText'");
    target.approvingTotalText = finder.castView(view, R.id.personal_chart_approving_total_text, "field 'approvingTotalText'");
    view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_bar_chart, "field 'costTrendBarChart'");
    target.costTrendBarChart = finder.castView(view, R.id.personal_chart_cost_trend_bar_chart, "field 'costTrendBarChart'");
    view = finder.findRequiredView(source, R.id.personal_chart_cost_summary_pie_chart, "field 'costSummaryPieChart'");
    target.costSummaryPieChart = finder.castView(view, R.id.personal_chart_cost_summary_pie_chart, "field 'costSummaryPieChart'");
    view = finder.findRequiredView(source, R.id.personal_chart_cost_summary_wrap_view, "field 'costSummaryWrapView'");
    target.costSummaryWrapView = finder.castView(view, R.id.personal_chart_cost_summary_wrap_view, "field 'costSummaryWrapView'");
    view = finder.findRequiredView(source, R.id.personal_chart_cost_summary_line_view, "field 'costSummaryLineView'");
    // No cast is needed here because the receiving field is declared as a plain View.
    target.costSummaryLineView = view;
    // The trend "more" button is looked up only to attach a listener, so no field on the fragment
    // holds it and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.personal_chart_cost_trend_more, "method 'onClick'");
    // DebouncingOnClickListener drops extra taps that arrive in quick succession, so a double tap
    // does not start the detail activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The year button uses the same target.onClick as the trend button, and the fragment tells the
    // two apart by the view id.
    view = finder.findRequiredView(source, R.id.personal_chart_cost_year_more, "method 'onClick'");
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
   * Nulls exactly the sixteen fields that inject assigned, which releases the fragment's
   * references to these views.
   */
  @Override public void reset(T target) {
    target.costTotalLayout = null;
    target.costTotalText = null;
    target.costCountLayout = null;
    target.costCountText = null;
    target.expenseCountLayout = null;
    target.expenseCountText = null;
    target.tripCountLayout = null;
    target.tripCountText = null;
    target.unApproveTotalLayout = null;
    target.unApproveTotalText = null;
    target.approvingTotalLayout = null;
    target.approvingTotalText = null;
    target.costTrendBarChart = null;
    target.costSummaryPieChart = null;
    target.costSummaryWrapView = null;
    target.costSummaryLineView = null;
  }
}
