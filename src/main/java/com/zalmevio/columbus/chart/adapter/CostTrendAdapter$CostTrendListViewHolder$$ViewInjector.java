/*
 * Binds each of the six view fields of the cost trend row holder to a view in an inflated row, and
 * clears them again. inject looks up each id with findRequiredView, which throws with the quoted
 * field name in its message if the layout lacks that id. castView then converts the found view to
 * the field's declared type. reset nulls the same six fields so the holder no longer references
 * the row's views.
 */
package com.zalmevio.columbus.chart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.AutoResizeTextView;

public class CostTrendAdapter$CostTrendListViewHolder$$ViewInjector<T extends CostTrendAdapter.CostTrendListViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cost_distribution_item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.cost_distribution_item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.cost_distribution_item_cost_type, "field 'itemCostType'");
    target.itemCostType = finder.castView(view, R.id.cost_distribution_item_cost_type, "field 'itemCostType'");
    view = finder.findRequiredView(source, R.id.cost_distribution_item_cost_date, "field 'itemDate'");
    target.itemDate = finder.castView(view, R.id.cost_distribution_item_cost_date, "field 'itemDate'");
    view = finder.findRequiredView(source, R.id.cost_distribution_item_money, "field 'itemMoney'");
    target.itemMoney = finder.castView(view, R.id.cost_distribution_item_money, "field 'itemMoney'");
    // viewLine is declared as a plain View, so the found view is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.cost_distribution_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.cost_distribution_layout, "field 'costDistributionLayout'");
    target.costDistributionLayout = finder.castView(view, R.id.cost_distribution_layout, "field 'costDistributionLayout'");
  }

  /**
   * Must clear exactly the fields inject set; a field added to inject but not here would keep its
   * view reference after reset.
   */
  @Override public void reset(T target) {
    target.itemName = null;
    target.itemCostType = null;
    target.itemDate = null;
    target.itemMoney = null;
    target.viewLine = null;
    target.costDistributionLayout = null;
  }
}
