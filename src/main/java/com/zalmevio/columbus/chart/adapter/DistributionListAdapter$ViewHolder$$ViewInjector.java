/*
 * Binds the seven view fields of DistributionListAdapter.ViewHolder to views looked up by id in an
 * inflated distribution row, and nulls them in reset. findRequiredView throws, naming the field,
 * when the layout lacks an id. castView converts the name, ratio, money, image and layout views to
 * their field types, while the swatch view and divider line are assigned without a cast. The ids
 * are those of the cost trend detail row plus the image id.
 */
package com.zalmevio.columbus.chart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;
import com.zalmevio.widget.AutoResizeTextView;

public class DistributionListAdapter$ViewHolder$$ViewInjector<T extends DistributionListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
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
    view = finder.findRequiredView(source, R.id.cost_trend_detail_item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.cost_trend_detail_item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
  }

  /**
   * Releases every view reference that inject set, one line per field.
   */
  @Override public void reset(T target) {
    target.view = null;
    target.itemName = null;
    target.itemRatio = null;
    target.itemMoney = null;
    target.lineView = null;
    target.itemImg = null;
    target.itemLayout = null;
  }
}
