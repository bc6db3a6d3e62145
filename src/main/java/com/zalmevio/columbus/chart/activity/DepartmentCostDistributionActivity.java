/*
 * Shows a pie chart and a list with one row per chart entry for a chosen month range and cost
 * type, and opens the detail screen for a tapped row. onCreate injects the views, builds the list
 * with an inflated header held by CostDistributionViewHolder, and sends the chart request and the
 * cost-type request. Both requests answer through the same listener methods, which tell them apart
 * by comparing the request object with the chartRequest and costTypeRequest fields. Picking a new
 * range or cost type in the header updates the shared startDate, endDate or costType fields and
 * calls requestChartData again. Its answer refills the chart and, through fillChartData, the list.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.util.ChartColors;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.chart.adapter.DistributionListAdapter;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.SeriesDetailModel;
import com.zalmevio.columbus.chart.widget.ChartCostTypeView;
import com.zalmevio.columbus.chart.widget.QCPieChart;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.cost.model.CostTypeModel;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 部门费用分布
 *
 */
public class DepartmentCostDistributionActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, RequestListener {

	/**
	 * Stays null until ButterKnife.inject runs in onCreate.
	 */
	@InjectView(R.id.company_cost_trend_listview)
	ListView companyCostDistributionListView;
	/**
	 * Created in initViews before any request is sent, so the response handlers can rely on it
	 * being set.
	 */
	CostDistributionViewHolder viewHolder;
	DistributionListAdapter distributionListAdapter;

	/**
	 * Replaced on every requestChartData call. The handlers act on a chart answer only when it is
	 * this latest object, so answers to earlier requests are ignored.
	 */
	ApiRequest chartRequest;
	ChartModel chartModel;
	ApiRequest costTypeRequest;

	/**
	 * Sent as cost_type, given to the picker as the current choice, and passed on to the detail
	 * screen; it is replaced by whatever type the picker reports.
	 */
	String costType = "0";
	/**
	 * Starts empty and is replaced as a whole only when the cost-type request succeeds; until then
	 * the picker receives this empty list.
	 */
	public List<CostTypeModel> costTypes = new ArrayList<CostTypeModel>();
	/**
	 * Both dates start at the moment the activity is created, so the first request sends the same
	 * start and end.
	 */
	public Date startDate = Calendar.getInstance().getTime();// 默认为当前日期
	public Date endDate = Calendar.getInstance().getTime();// 默认为当前日期

	/**
	 * An inner, non-static class, so it reads and writes the activity's date and cost-type fields
	 * and can call requestChartData directly.
	 */
	class CostDistributionViewHolder implements View.OnClickListener {
		@InjectView(R.id.company_cost_distribution_start_time_year_text)
		TextView startTimeYearText;
		@InjectView(R.id.company_cost_distribution_start_time_month_text)
		TextView startTimeMonthText;
		@InjectView(R.id.company_cost_distribution_end_time_year_text)
		TextView endTimeYearText;
		@InjectView(R.id.company_cost_distribution_end_time_month_text)
		TextView endTimeMonthText;
		@InjectView(R.id.company_cost_distribution_cost_type)
		TextView companyCostDistributionCostType;
		@InjectView(R.id.company_cost_distribution_charts_piehart)
		QCPieChart chartsPieChart;
		@InjectView(R.id.list_title_layout)
		LinearLayout listTitleLayout;
		@InjectView(R.id.list_title_layout_bottom_line)
		View listTitleLayoutBottomLine;
		@InjectView(R.id.cost_center_text)
		TextView costCenterText;

		public CostDistributionViewHolder(View view) {
			super();
			// Injection has to come first: bindDates and initChart use the injected fields and
			// would hit null without it.
			ButterKnife.inject(this, view);
			bindDates();
			chartsPieChart.initChart();
			costCenterText.setText(getString(R.string.chart_costcenter_name));
		}

		public void bindDates() {
			startTimeYearText.setText(DateUtils.formatYear(startDate));
			startTimeMonthText.setText(DateUtils.formatMonthAbbr(startDate));
			endTimeYearText.setText(DateUtils.formatYear(endDate));
			endTimeMonthText.setText(DateUtils.formatMonthAbbr(endDate));
		}

		public void showDatePicker() {
			// The dialog is seeded with the current fields, so reopening it shows the last chosen
			// range.
			MonthRangePickerDialog dialog = new MonthRangePickerDialog(DepartmentCostDistributionActivity.this);
			dialog.setMonthRange(12);
			dialog.setMinMonthInterval(1);
			dialog.setStartDate(startDate);
			dialog.setEndDate(endDate);
			dialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {

				@Override
				public void onRangeSelected(Date start, Date end) {
					// The fields are set before requestChartData, which reads them to build its
					// parameters.
					startDate = start;
					endDate = end;
					startTimeYearText.setText(DateUtils.formatYear(start));
					startTimeMonthText.setText(DateUtils.formatMonthAbbr(start));
					endTimeYearText.setText(DateUtils.formatYear(end));
					endTimeMonthText.setText(DateUtils.formatMonthAbbr(end));
					requestChartData();
				}
			});
			dialog.show();
		}

		public void showCostTypePicker() {
			// Built with the current costType so the picker can start from the present choice.
			ChartCostTypeView chartCostTypeView = new ChartCostTypeView(DepartmentCostDistributionActivity.this,
					costType);
			chartCostTypeView.setChartCostTypeListener(new ChartCostTypeView.CostTypeSelectListener() {

				@Override
				public void onCostTypeSelected(String type, String text, int entrance) {
					// Stored before requestChartData so the new request carries it; the label
					// shows the text the picker supplies.
					costType = type;
					companyCostDistributionCostType.setText(text);
					requestChartData();
				}
			});
			// Passes whatever costTypes holds right now, which is the empty initial list if the
			// cost-type request has not yet succeeded.
			chartCostTypeView.setBookingEntrance(costTypes);
		}

		@OnClick({R.id.company_cost_distribution_date_layout, R.id.company_chart_cost_distribution_costtype_layout})
		public void onClick(View view) {
			// The injector routes both layouts here; any other id does nothing.
			switch (view.getId()) {
			case R.id.company_cost_distribution_date_layout:
				showDatePicker();
				break;
			case R.id.company_chart_cost_distribution_costtype_layout:
				showCostTypePicker();
				break;
			}
		}

	}

	private void initViews() {
		this.getTitleBar().setTitle((CharSequence) this.getString(R.string.chart_costcenter_proportion));
		// The header is inflated with no parent and added above the rows, so it scrolls with the
		// list and takes position 0 in onItemClick.
		View view = LayoutInflater.from(this).inflate(R.layout.company_cost_distribution_item, null);
		viewHolder = new CostDistributionViewHolder(view);
		companyCostDistributionListView.addHeaderView(view);
		distributionListAdapter = new DistributionListAdapter(DepartmentCostDistributionActivity.this, false);
		companyCostDistributionListView.setAdapter(distributionListAdapter);
		companyCostDistributionListView.setOnItemClickListener(this);

		// The first chart request uses the initial dates and costType "0".
		requestChartData();
	}

	private void requestCostTypes() {
		// Sent without parameters; its answer fills costTypes in handleResponse.
		costTypeRequest = new ApiRequest(ApiEndpoints.costTypeBase, "POST");
		this.getApiClient().execute(costTypeRequest, this);
	}

	public void onRequestStart(BaseRequest request) {
	}

	public void onRequestProgress(BaseRequest request, int current, int total) {
	}

	/**
	 * A chart answer is handled whatever its status, while a cost-type answer is used only when
	 * its status is 0.
	 */
	public void handleResponse(BaseRequest request, BaseResponse response) {

		if (request == chartRequest) {
			if(response.getResult().status == 0) {
				chartModel = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
				// Treats a null model, a missing xAxis or an empty xAxis as no data: it resets the
				// chart, shows no_data, empties the list and hides the title row and its line.
				if (chartModel == null || chartModel.xAxis == null || chartModel.xAxis.length == 0) {
					viewHolder.chartsPieChart.clear();
					viewHolder.chartsPieChart.initChart();
					viewHolder.chartsPieChart.setChartFailed(getString(R.string.no_data));
					distributionListAdapter.setItems(new ArrayList<SeriesDetailModel>());
					distributionListAdapter.notifyDataSetChanged();
					viewHolder.listTitleLayout.setVisibility(View.GONE);
					viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
					return;
				}
				viewHolder.listTitleLayout.setVisibility(View.VISIBLE);
				viewHolder.listTitleLayoutBottomLine.setVisibility(View.VISIBLE);
				// The chart and the list are built from the same chartModel, so slices and rows
				// line up by index.
				viewHolder.chartsPieChart.loadData(this, null, chartModel,false);
				fillChartData();
			} else {
				// A non-zero status shows the server message and clears the list in the same way
				// as a network failure.
				showToast(response.getResult().message);
				viewHolder.chartsPieChart.setChartFailed(getString(R.string.chart_request_fail));
				distributionListAdapter.setItems(new ArrayList<SeriesDetailModel>());
				distributionListAdapter.notifyDataSetChanged();
				viewHolder.listTitleLayout.setVisibility(View.GONE);
				viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
				return;
			}
		} else if (request == costTypeRequest && response.getResult().status == 0) {
			// The answer lists the subjects, each with its cost types.
			CostTypeSubjectListModel subjectListModel = JsonHelper.fromJson(response.getResult().data, CostTypeSubjectListModel.class);
			if (subjectListModel != null && subjectListModel.list != null) {
				// A fresh list is built rather than clearing the old one. Subjects are flattened
				// in order, so subjects with 3 and 2 types give 5 entries.
				costTypes = new ArrayList<CostTypeModel>();
				for (CostTypeSubjectModel subject : subjectListModel.list) {
					costTypes.addAll(subject.list);
				}
			}
		}
	}

	/**
	 * Only chart failures change the screen; a failed cost-type request leaves costTypes as it
	 * was.
	 */
	public void handleFailure(BaseRequest request, BaseResponse response) {
		if (request == chartRequest) {
			viewHolder.chartsPieChart.setChartFailed(getString(R.string.chart_request_fail));
			distributionListAdapter.setItems(new ArrayList<SeriesDetailModel>());
			distributionListAdapter.notifyDataSetChanged();
			viewHolder.listTitleLayout.setVisibility(View.GONE);
			viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
		}
	}

	public void requestChartData() {
		// A new request object is made on every call, which makes any answer still pending for the
		// previous one stale under the identity check.
		chartRequest = new ApiRequest(ApiEndpoints.reportCostCenterSummary,"POST");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// A key is left out when its date is null or costType is empty.
		if (startDate != null) {
			hashMap.put("start_date", DateUtils.formatDate(startDate, 3));
		}
		if (endDate != null) {
			hashMap.put("end_date", DateUtils.formatDate(endDate, 3));
		}
		if (!TextUtils.isEmpty(costType)) {
			hashMap.put("cost_type", costType);
		}

		chartRequest.setParams(hashMap);
		this.getApiClient().execute(chartRequest, this);
	}

	/**
	 * Builds one row per x-axis entry from the first series, matched by index; the series arrays
	 * and xIds must be at least as long as xAxis, and the colors repeat as the pie slices' do.
	 */
	public void fillChartData() {
		List<SeriesDetailModel> tempList = new ArrayList<SeriesDetailModel>();
		for (int i = 0; i < chartModel.xAxis.length; i++) {
			SeriesDetailModel item = new SeriesDetailModel();
			item.name = chartModel.xAxis[i];
			item.yAxis = chartModel.series.get(0).yAxis[i];
			item.yRatio = chartModel.series.get(0).yRatio[i];
			item.xIds = chartModel.xIds[i];
			// With a palette of 8 colors, the row at index 9 gets colors[1], which is the same
			// color as the row at index 1.
			item.color = ChartColors.colors[i % ChartColors.colors.length];
			tempList.add(item);
		}
		// setItems tells the adapter to refresh, as the empty paths in handleResponse do.
		distributionListAdapter.setItems(tempList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before inject, and inject before initViews, because initViews
		// uses the injected list view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_cost_trend_activity);
		ButterKnife.inject(this);
		initViews();
		// Sent after the chart request. The two answers may come back in either order, since the
		// handler tells them apart by identity.
		requestCostTypes();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the header gets that header's data from the wrapping adapter, which is null
		// here because the header was added without data, so the method returns.
		SeriesDetailModel item = (SeriesDetailModel) parent.getAdapter().getItem(position);
		if (item == null)
			return;

		Intent intent = new Intent(this,DepartmentCostDistributionDetailActivity.class);
		// These keys must match the ones that DepartmentCostDistributionDetailActivity reads back
		// in requestDetails and initViews.
		intent.putExtra("department_name", item.name);
		intent.putExtra("department_id", item.xIds);
		intent.putExtra("start_date", DateUtils.formatDate(startDate, 3));
		intent.putExtra("end_date", DateUtils.formatDate(endDate, 3));
		intent.putExtra("cost_type", costType);
		this.startActivity(intent);
	}

	@Override
	public void onRequestStart(Request request) {
		// These overloads cast to BaseRequest and BaseResponse, so the API client must deliver
		// those types, or the cast throws.
		onRequestStart((BaseRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int current, int total) {
		onRequestProgress((BaseRequest) request, current, total);
	}

	@Override
	public void handleError(Request request, Response response) {
		handleFailure((BaseRequest)request, (BaseResponse)response);
	}

	@Override
	public void handleResponse(Request request, Response response) {
		handleResponse((BaseRequest)request, (BaseResponse)response);
	}

}
