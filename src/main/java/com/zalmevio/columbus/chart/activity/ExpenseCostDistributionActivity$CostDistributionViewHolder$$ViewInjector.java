/*
 * Looks up the three header views of the expense distribution screen inside a given root view and
 * stores them on the view holder, then nulls them on reset. inject must run before the holder
 * touches any of these fields, which the holder's constructor does right after binding.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.widget.QCPieChart;

public class ExpenseCostDistributionActivity$CostDistributionViewHolder$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.ExpenseCostDistributionActivity.CostDistributionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_cost_distribution_charts_piehart, "field 'chartsPieChart'");
    target.chartsPieChart = finder.castView(view, R.id.company_cost_distribution_charts_piehart, "field 'chartsPieChart'");
    view = finder.findRequiredView(source, R.id.list_title_layout, "field 'listTitleLayout'");
    target.listTitleLayout = finder.castView(view, R.id.list_title_layout, "field 'listTitleLayout'");
    view = finder.findRequiredView(source, R.id.list_title_layout_bottom_line, "field 'listTitleLayoutBottomLine'");
    // The bottom line field is typed as a plain View, so it is stored without a cast.
    target.listTitleLayoutBottomLine = view;
  }

  @Override public void reset(final T target) {
    target.chartsPieChart = null;
    target.listTitleLayout = null;
    target.listTitleLayoutBottomLine = null;
  }
}
