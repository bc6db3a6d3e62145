/*
 * Binds the six view fields of CostTrendDetailAdapter.ViewHolder to views found by id in an
 * inflated row, and nulls them again in reset. findRequiredView throws, using the quoted field
 * name in its message, if an id is absent from the layout. castView converts the found view to
 * each field's declared type, while the two plain View fields, view and lineView, are assigned
 * without a cast.
 */
package com.zalmevio.columbus.chart.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.AutoResizeTextView;

public class CostTrendDetailAdapter$ViewHolder$$ViewInjector<T extends CostTrendDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cost_trend_detail_item_view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.cost_trend_detail_item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.cost_trend_detail_item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.cost_trend_detail_item_ratio, "field 'itemRatio'");
    target.itemRatio = finder.castView(view, R.id.cost_trend_detail_item_ratio, "field 'itemRatio'");
    view = finder.findRequiredView(source, R.id.cost_trend_detail_item_money, "field 'itemMoney'");
    target.itemMoney = finder.castView(view, R.id.cost_trend_detail_item_money, "field 'itemMoney'");
    view = finder.findRequiredView(source, R.id.cost_trend_detail_item_line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
  }

  /**
   * Clears every field inject set, so the holder no longer references the row's views.
   */
  @Override public void reset(T target) {
    target.view = null;
    target.itemName = null;
    target.itemRatio = null;
    target.itemMoney = null;
    target.lineView = null;
    target.itemLayout = null;
  }
}
