/*
 * Binds the four view fields of CostTrendMonthAdapter.CostTrendMonthHolder to views found by id in
 * an inflated month row, and nulls them in reset. Each lookup uses findRequiredView, which throws
 * with the quoted field name if the layout lacks the id. The month text, money text and item
 * layout are cast to their field types, while the divider line stays a plain View.
 */
package com.zalmevio.columbus.chart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class CostTrendMonthAdapter$CostTrendMonthHolder$$ViewInjector<T extends CostTrendMonthAdapter.CostTrendMonthHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cost_trend_month_item_month_txt, "field 'monthTxt'");
    target.monthTxt = finder.castView(view, R.id.cost_trend_month_item_month_txt, "field 'monthTxt'");
    view = finder.findRequiredView(source, R.id.cost_trend_month_item_money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.cost_trend_month_item_money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.cost_trend_item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.cost_trend_item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.cost_distribution_line, "field 'costDistributionLine'");
    target.costDistributionLine = view;
  }

  /**
   * Nulls the same four fields inject set, dropping the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.monthTxt = null;
    target.moneyTxt = null;
    target.itemLayout = null;
    target.costDistributionLine = null;
  }
}
