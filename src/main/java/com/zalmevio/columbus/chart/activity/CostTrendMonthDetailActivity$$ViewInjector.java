/*
 * Binds the activity's view fields and click handlers from the view hierarchy reached through a
 * ButterKnife Finder, and clears them again. inject looks up each required view by id, casts it to
 * its field's type and stores it on the target. The two sort-toggle layouts get listeners that
 * forward to target.onClick. reset undoes only the field assignments.
 */
package com.zalmevio.columbus.chart.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.widget.view.LoadingView;

public class CostTrendMonthDetailActivity$$ViewInjector<T extends com.zalmevio.columbus.chart.activity.CostTrendMonthDetailActivity>
    implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is not in source, and castView throws when the view is
    // not of the field's type; the quoted text names the field in that error.
    target.loadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.month_detail_list_view, "field 'listView'"), R.id.month_detail_list_view, "field 'listView'");
    target.companyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.company_chart_cost_trend_list_layout, "field 'companyLayout'"), R.id.company_chart_cost_trend_list_layout, "field 'companyLayout'");
    target.personalLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.personal_chart_cost_trend_list_layout, "field 'personalLayout'"), R.id.personal_chart_cost_trend_list_layout, "field 'personalLayout'");
    target.personalImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.personal_chart_cost_trend_cost_time_img, "field 'personalImg'"), R.id.personal_chart_cost_trend_cost_time_img, "field 'personalImg'");
    target.companyImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.company_chart_cost_trend_cost_time_img, "field 'companyImg'"), R.id.company_chart_cost_trend_cost_time_img, "field 'companyImg'");
    target.costCenterText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cost_center_text, "field 'costCenterText'"), R.id.cost_center_text, "field 'costCenterText'");
    ((View) finder.findRequiredView(source, R.id.company_chart_cost_trend_cost_time_layout, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap toggles the sort and sends a request only once.
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.personal_chart_cost_trend_cost_time_layout, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
  }

  @Override
  public void reset(T target) {
    // Only the fields are nulled; the click listeners set in inject stay attached to their views.
    target.loadingView = null;
    target.listView = null;
    target.companyLayout = null;
    target.personalLayout = null;
    target.personalImg = null;
    target.companyImg = null;
    target.costCenterText = null;
  }
}
