/*
 * Binds the three views of a scrolling bar chart holder: inject finds each required view by id and
 * casts it onto the holder's field, and reset sets those fields back to null.
 */
package com.zalmevio.columbus.chart.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalmevio.columbus.R;

public class ScrollViewBarChar$ScrollViewChartViewHolder$$ViewInjector<T extends ScrollViewBarChar.ScrollViewChartViewHolder>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the field name in its message; castView
        // throws in the same way when the view is not the expected type.
        view = (View) finder.findRequiredView(source, R.id.charts_barchart, "field 'qcBarChart'");
        target.qcBarChart = (QCBarChart) finder.castView(view, R.id.charts_barchart, "field 'qcBarChart'");
        view = (View) finder.findRequiredView(source, R.id.chart_trend_left_img, "field 'chartTrendLeftImg'");
        target.chartTrendLeftImg = (ImageView) finder.castView(view, R.id.chart_trend_left_img, "field 'chartTrendLeftImg'");
        view = (View) finder.findRequiredView(source, R.id.chart_trend_right_img, "field 'chartTrendRightImg'");
        target.chartTrendRightImg = (ImageView) finder.castView(view, R.id.chart_trend_right_img, "field 'chartTrendRightImg'");
    }

    @Override
    public void reset(T target) {
        target.qcBarChart = null;
        target.chartTrendLeftImg = null;
        target.chartTrendRightImg = null;
    }
}
