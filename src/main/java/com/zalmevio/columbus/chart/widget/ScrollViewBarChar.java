/*
 * A layout that wraps a QCBarChart with left and right arrow images and keeps the arrows in step
 * with how far the chart has been scrolled. Construction inflates the layout and binds the holder,
 * which initializes the chart and installs a translate listener. setChartData then loads a model,
 * or shows the no-data text and hides the legend grid when the model is unusable.
 */
package com.zalmevio.columbus.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.chart.model.ChartModel;

public class ScrollViewBarChar extends RelativeLayout {
	Context context;
	ScrollViewChartViewHolder viewHolder;
	ChartModel chartModel;
	GridView gridView;
	public ScrollViewBarChar(Context context) {
		this(context, null);
	}

	public ScrollViewBarChar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors delegate here, so the view holder and the chart are always ready
	 * once construction ends.
	 */
	public ScrollViewBarChar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateView();
	}

	public void inflateView() {
		// Attaching to this view as root adds the inflated children directly under this layout.
		View view = LayoutInflater.from(context).inflate(
				R.layout.barchart_scollview_item, this, true);
		viewHolder = new ScrollViewChartViewHolder(view);
	}

	public void setChartData(ChartModel chartModel, GridView gridView, boolean isNative, int width) {

		// Stored so setChartFailed can hide the legend later; this method dereferences gridView
		// without a check, so it must not be null.
		this.gridView = gridView;
		// Both arrows start hidden on every load; below, only a value count above 6 reveals the
		// right one.
		viewHolder.chartTrendLeftImg.setVisibility(View.GONE);
		viewHolder.chartTrendRightImg.setVisibility(View.GONE);
		if (chartModel == null ||
				chartModel.xAxis == null ||
				chartModel.xAxis.length == 0||
				chartModel.series == null ) {
			setChartFailed(context.getString(R.string.no_data));
			gridView.setVisibility(GridView.GONE);
			return;
		}
		gridView.setVisibility(GridView.VISIBLE);
		this.chartModel = chartModel;
		viewHolder.qcBarChart.setChartDataWithLegend(context, this.chartModel, gridView,
				isNative, width);
		invalidate();
		if (getBarChart().getValueCount() > 6) {
			viewHolder.chartTrendRightImg.setVisibility(View.VISIBLE);
		}
	}

	class ScrollViewChartViewHolder {
		@InjectView(R.id.charts_barchart)
		QCBarChart qcBarChart;
		@InjectView(R.id.chart_trend_left_img)
		ImageView chartTrendLeftImg;
		@InjectView(R.id.chart_trend_right_img)
		ImageView chartTrendRightImg;

		public ScrollViewChartViewHolder(View view) {
			ButterKnife.inject(this, view);
			qcBarChart.initChart();

			qcBarChart
					.setOnChartTranslateListener(new QCBarChart.ChartTranslateListener() {

						@Override
						public void onTranslate(MotionEvent me, float dX,
								float dY) {

							float trans = -qcBarChart.getViewPortHandler()
									.getTransX();
							float contenttrans = qcBarChart.getViewPortHandler()
									.contentWidth();

							// Ratio is the share of the content width scrolled past. For example,
							// transX -300 with contentWidth 1000 gives 0.3, so both arrows show;
							// below 0.1 only the right arrow shows, and above 0.9 only the left
							// one.
							float ratio = trans / contenttrans;
							if (ratio < 0.1) {
								chartTrendLeftImg.setVisibility(View.GONE);
								chartTrendRightImg.setVisibility(View.VISIBLE);
							} else if (ratio > 0.9) {
								chartTrendLeftImg.setVisibility(View.VISIBLE);
								chartTrendRightImg.setVisibility(View.GONE);
							} else {
								chartTrendLeftImg.setVisibility(View.VISIBLE);
								chartTrendRightImg.setVisibility(View.VISIBLE);
							}
						}

					});
		}

	}

	public QCBarChart getBarChart(){
		return this.viewHolder.qcBarChart;
	}

	/**
	 * Also hides the legend grid once setChartData has stored one.
	 */
	public void setChartFailed(String failString){
		viewHolder.qcBarChart.clear();
		viewHolder.qcBarChart.setNoDataText(failString);
		viewHolder.qcBarChart.invalidate();
		if(gridView != null){
		    gridView.setVisibility(GridView.GONE);
		}
	}
}
