/*
 * Shows one expense's cost breakdown as a pie chart in a list header, with one legend row per
 * label below it. onCreate binds the list, initViews builds the header holder and adapter, and
 * then loadData posts the expense id and keeps the request. The RequestListener callbacks cast to
 * the base types and delegate to overloads that act only on that stored request. A non-empty
 * ChartModel feeds the chart and buildSeriesDetails, while empty data, a non-zero status or an
 * error empty the list and hide its title.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.chart.adapter.CostTrendDetailAdapter;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.SeriesDetailModel;
import com.zalmevio.columbus.chart.widget.QCPieChart;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.ChartColors;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpenseCostDistributionActivity extends BaseActivity
		implements RequestListener {
	@InjectView(R.id.company_cost_trend_listview)
	ListView companyCostDistributionListView;
	/**
	 * Kept so the response handlers can match by identity; each loadData call replaces it.
	 */
	ApiRequest request;
	ChartModel chartModel;
	CostDistributionViewHolder viewHolder;
	Intent intent;
	/**
	 * The adapter is constructed over this same list, and buildSeriesDetails refills it in place.
	 */
	List<SeriesDetailModel> seriesDetails = new ArrayList<>();
	CostTrendDetailAdapter costTrendAdapter;

	private void initViews() {
		getTitleBar().setTitle((CharSequence)getString(R.string.chart_expense_cost_report));
		intent = getIntent();
		View chartView = LayoutInflater.from(this).inflate(R.layout.expense_cost_distribution_item, null);
		viewHolder = new CostDistributionViewHolder(chartView);
		// The header is added before setAdapter, so the list wraps the adapter and its position 0
		// is this chart, not the first row.
		companyCostDistributionListView.addHeaderView(chartView);
		costTrendAdapter = new CostTrendDetailAdapter(this,seriesDetails);
		companyCostDistributionListView.setAdapter(costTrendAdapter);
		companyCostDistributionListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Runs after the holder exists, so the chart is initialized and the title views are bound
		// before any response arrives.
		loadData();
	}

	@Override
	public void onRequestStart(Request apiRequest) {
		this.notifyStart((BaseRequest) apiRequest);

	}

	@Override
	public void onRequestProgress(Request apiRequest, int current,
								  int total) {
		this.notifyProgress((BaseRequest) apiRequest, current, total);

	}

	@Override
	public void handleResponse(Request apiRequest,
								  Response apiResponse) {
		// The casts narrow the listener's types to the base types the overloads take; any other
		// type would throw ClassCastException.
		this.handleResponse((BaseRequest) apiRequest,
				(BaseResponse) apiResponse);

	}

	public void notifyStart(BaseRequest baseRequest) {
	}

	public void notifyProgress(BaseRequest baseRequest, int current,
								  int total) {
	}

	public void handleResponse(BaseRequest baseRequest,
								  BaseResponse baseResponse) {
		// Responses for any request other than the current one are dropped.
		if (baseRequest == request) {
			// Status 0 is the success path; any other status toasts the server message and shows
			// the request-failure state.
			if (baseResponse.getResult().status ==0) {
				chartModel = JsonHelper.fromJson(
						baseResponse.getResult().data,
						ChartModel.class);
				// A null model, missing labels or zero labels all count as no data: the chart
				// shows the no-data message and the list empties.
				if(chartModel == null || chartModel.xAxis == null || chartModel.xAxis.length == 0){
					viewHolder.chartsPieChart.setChartFailed(getString(R.string.no_data));
					viewHolder.listTitleLayout.setVisibility(View.GONE);
					viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
					costTrendAdapter.setItems(new ArrayList<SeriesDetailModel>());
					costTrendAdapter.notifyDataSetChanged();
				}else {
					viewHolder.listTitleLayout.setVisibility(View.VISIBLE);
					viewHolder.listTitleLayoutBottomLine.setVisibility(View.VISIBLE);
					viewHolder.chartsPieChart.loadData(this, null, chartModel, false);
					buildSeriesDetails();
				}
			} else {
				showToast(baseResponse.getResult().message);
				viewHolder.chartsPieChart.setChartFailed(getString(R.string.chart_request_fail));
				costTrendAdapter.setItems(new ArrayList<SeriesDetailModel>());
				costTrendAdapter.notifyDataSetChanged();
				viewHolder.listTitleLayout.setVisibility(View.GONE);
				viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void handleError(Request apiRequest,
							   Response apiResponse) {
		this.handleError((BaseRequest) apiRequest,
				(BaseResponse) apiResponse);

	}

	public void handleError(BaseRequest baseRequest,
							   BaseResponse baseResponse) {
		if (baseRequest == request) {
			viewHolder.chartsPieChart.setChartFailed(getString(R.string.chart_request_fail));
			costTrendAdapter.setItems(new ArrayList<SeriesDetailModel>());
			costTrendAdapter.notifyDataSetChanged();
			viewHolder.listTitleLayout.setVisibility(View.GONE);
			viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
		}
	}

	public void loadData() {
		request = new ApiRequest(ApiEndpoints.expenseReport, "POST");
		HashMap<String, String> map = new HashMap<String, String>();
		// The expense id comes from the launching intent's expense_id extra and is sent as
		// apply_id.
		map.put("apply_id", intent.getStringExtra("expense_id"));
		request.setParams(map);
		getApiClient().execute(this.request, this);
	}

	/**
	 * Builds one row per x-axis label from the first series only. Row i gets the color of slice
	 * i, the colors repeating after the last one.
	 */
	public void buildSeriesDetails() {
		// Cleared first because the field list is reused across calls, so rows from an earlier
		// response would otherwise stay.
		seriesDetails.clear();
		for (int i = 0; i < chartModel.xAxis.length; i++) {
			SeriesDetailModel seriesDetailModel = new SeriesDetailModel();
			seriesDetailModel.name = chartModel.xAxis[i];
			// Reads the first series' parallel arrays at the label index, so yAxis and yRatio must
			// be at least as long as xAxis.
			seriesDetailModel.yAxis = chartModel.series.get(0).yAxis[i];
			seriesDetailModel.yRatio = chartModel.series.get(0).yRatio[i];
			// If the palette held 8 colors, index 9 would take color 1.
			seriesDetailModel.color = ChartColors.colors[i % ChartColors.colors.length];
			seriesDetails.add(seriesDetailModel);
		}
		// Hands the field list back to the adapter, which the error paths may have switched to a
		// new empty list.
		costTrendAdapter.setItems(seriesDetails);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before inject so the list can be found, and inject must
		// come before initViews, which uses the list.
		setContentView(R.layout.company_cost_trend_activity);
		ButterKnife.inject(this);
		initViews();

	}

	class CostDistributionViewHolder {
		@InjectView(R.id.company_cost_distribution_charts_piehart)
		QCPieChart chartsPieChart;
		@InjectView(R.id.list_title_layout)
		LinearLayout listTitleLayout;
		@InjectView(R.id.list_title_layout_bottom_line)
		View listTitleLayoutBottomLine;
		public CostDistributionViewHolder(View view){
			// Binds against the inflated header rather than the activity, because these views live
			// only in it; initChart follows because it needs the bound chart.
			ButterKnife.inject(this, view);
			chartsPieChart.initChart();
		}
	}
}
