/*
 * Shows a personal cost trend: a bar chart over a month range and a cost subject, with a list of
 * per-month totals beneath it. initViews builds a header view held by CostTrendViewHolder and
 * attaches it and a month adapter to the ListView. It then requests the subject list and the
 * chart. Both responses arrive in handleResponse, which tells them apart by request identity; the
 * chart response feeds the bar chart and showChart. The shared startDate, endDate and subjectId
 * fields are changed by the view holder's pickers, which re-request the chart after a selection,
 * and subjectId is also passed to the month detail screen when a row is tapped.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.chart.adapter.CostTrendDetailAdapter;
import com.zalmevio.columbus.chart.adapter.CostTrendMonthAdapter;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.CostTrendMonthModel;
import com.zalmevio.columbus.chart.model.SeriesDetailModel;
import com.zalmevio.columbus.chart.model.SeriesModel;
import com.zalmevio.columbus.chart.widget.QCBarChart;
import com.zalmevio.columbus.chart.widget.ScrollViewBarChar;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.widget.view.SelectNumberPickerView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.widget.util.ScreenUtils;
import com.zalmevio.widget.MeasuredGridView;
import com.zalmevio.widget.PopupDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the RequestListener for both of its requests and as the item-click listener for the
 * month list.
 */
public class PersonalCostTrendActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		RequestListener {

	@InjectView(R.id.company_cost_trend_listview)
	ListView companyCostTrendListView;

	/**
	 * Created in initViews before any request is sent; handleResponse, handleFailure and showChart
	 * all dereference it.
	 */
	CostTrendViewHolder viewHolder;
	CostTrendMonthAdapter monthAdapter;

	/**
	 * Replaced as a whole by a successful subject response and empty until then, so the subject
	 * picker offers no names before that response.
	 */
	public List<CostTypeSubjectModel> subjects = new ArrayList<CostTypeSubjectModel>();
	/**
	 * Created on the first bar highlight and reused afterwards; detailView is its content view.
	 */
	PopupDialog detailPopup;
	View detailView;
	/**
	 * Sent as subject_id in chart requests and passed to the month detail screen; it holds "0"
	 * until a subject is picked.
	 */
	String subjectId = "0";
	/**
	 * Both start at the current time; the view holder constructor moves startDate back five months
	 * before the first chart request is sent.
	 */
	public Date startDate = Calendar.getInstance().getTime();
	public Date endDate = Calendar.getInstance().getTime();
	ApiRequest subjectRequest, chartRequest;
	/**
	 * Holds the last parsed chart response and is reset to null at the start of each chart
	 * response; onHighlight reads its series and xAxis by bar index.
	 */
	ChartModel chartModel;
	/**
	 * Passed both to setChartData and to getChartColors, so the popup's colors are computed with
	 * the same index as the chart's.
	 */
	int colorIndex = 0;

	/**
	 * Builds a fresh ApiRequest on each call and stores it in chartRequest, so handleResponse
	 * accepts only the latest chart request; a reply to an earlier one no longer matches by
	 * identity and is dropped. A null date and an empty subjectId are left out of the params.
	 */
	private void requestChart() {
		chartRequest = new ApiRequest(ApiEndpoints.reportTrendSummary, "POST");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("item_type", String.valueOf(13));
		if (startDate != null) {
			params.put("start_date", DateUtils.formatDate(startDate, 3));
		}
		if (endDate != null) {
			params.put("end_date", DateUtils.formatDate(endDate, 3));
		}
		if (!TextUtils.isEmpty(subjectId))
			params.put("subject_id", subjectId);
		chartRequest.setParams(params);
		getApiClient().execute(chartRequest, this);
	}

	/**
	 * The reply only fills subjects and does not trigger a chart request.
	 */
	private void requestSubjects() {
		subjectRequest = new ApiRequest(ApiEndpoints.costSubjectItems, "POST");
		getApiClient().execute(subjectRequest, this);
	}

	/**
	 * Owns the list header's views and handles its two click targets and bar highlights; as an
	 * inner class it reads and writes the activity's date, subject and chart fields directly.
	 */
	class CostTrendViewHolder implements View.OnClickListener, QCBarChart.ChartHighlightListener {
		@InjectView(R.id.chart_scollview_barchart)
		ScrollViewBarChar scrollViewBarChar;
		@InjectView(R.id.company_chart_cost_trend_study_layout)
		MeasuredGridView companyChartCostTrendStudyLayout;
		@InjectView(R.id.personal_chart_cost_trend_start_time_year_text)
		TextView chartStartYear;
		@InjectView(R.id.personal_chart_cost_trend_start_time_month_text)
		TextView chartStartMonth;
		@InjectView(R.id.personal_chart_cost_trend_end_time_year_text)
		TextView chartEndYear;
		@InjectView(R.id.personal_chart_cost_trend_end_time_month_text)
		TextView chartEndMonth;

		@InjectView(R.id.personal_chart_cost_trend_cost_type)
		TextView chartCostTypeTxt;
		@InjectView(R.id.wrap_view_layout)
		LinearLayout rapViewLayout;
		@InjectView(R.id.personal_chart_cost_trend_list_layout)
		LinearLayout personalChartCostTrendListLayout;
		@InjectView(R.id.personal_chart_cost_trend_list_layout_bottom_line)
		View personalChartCostTrendListLayoutBottomLine;
		@InjectView(R.id.study_layout_top_line)
		View studyLayoutTopLine;

		public CostTrendViewHolder(View view) {
			// Must run first, because updateDateLabels and the listener setup below use the
			// injected views.
			ButterKnife.inject(this, view);
			updateDateLabels();
			scrollViewBarChar.getBarChart().setOnChartHighlightListener(this);
		}

		/**
		 * Derives startDate from endDate instead of reading it, so a call discards any start date
		 * the picker chose.
		 */
		public void updateDateLabels() {

			// Default range starts five months before the end month
			Calendar c = Calendar.getInstance();
			c.setTime(endDate);
			// Calendar is lenient here, so a negative month rolls into the previous year: end
			// month index 2 (March) minus 5 gives -3, which becomes October of the year before.
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 5);
			startDate = c.getTime();

			chartStartYear.setText(DateUtils.formatYear(startDate));
			chartStartMonth.setText(DateUtils.formatMonthAbbr(startDate));
			chartEndYear.setText(DateUtils.formatYear(endDate));
			chartEndMonth.setText(DateUtils.formatMonthAbbr(endDate));
		}

		@Override
		public void onHighlight(Entry e, int dataSetIndex, Highlight h) {
			// The bar's x index selects the same position in xAxis and in each series' yAxis and
			// yRatio arrays, so all of them must be at least that long.
			int index = ((BarEntry) e).getXIndex();
			List<SeriesDetailModel> items = new ArrayList<SeriesDetailModel>();
			for (int i = 0; i < chartModel.series.size(); i++) {
				SeriesModel model = chartModel.series.get(i);
				SeriesDetailModel item = new SeriesDetailModel();
				item.name = model.name;
				item.yAxis = String.valueOf(model.yAxis[index]);
				// Colors are requested for the full series count and indexed by series position,
				// so row i gets the color of series i.
				item.color = scrollViewBarChar.getBarChart().getChartColors(chartModel.series.size(), false,
						colorIndex)[i];
				item.yRatio = String.valueOf(model.yRatio[index]);
				items.add(item);
			}

			// Built once, with a width of the screen width less 30dp and a height of the screen
			// height less 200dp; later highlights only refresh its title, list and close handler.
			if (detailPopup == null) {
				detailView = LayoutInflater.from(PersonalCostTrendActivity.this).inflate(R.layout.company_cost_trend_detail,
						null);
				detailPopup = new PopupDialog(PersonalCostTrendActivity.this, detailView, ScreenUtils
						.getScreenWidth(getApplicationContext()) - ScreenUtils.dpToPx(getApplicationContext(), 30.0F),
						ScreenUtils.getScreenHeight(getApplicationContext()) - ScreenUtils.dpToPx(getApplicationContext(), 200.0F));
				detailPopup.setOutsideTouchable(true);
				detailPopup.setGravity(Gravity.CENTER);
			}
			TextView title = (TextView) detailView.findViewById(R.id.title_text);
			title.setText(getString(R.string.chart_month_personal_expense_trends, DateUtils.convertDateFormat(
					chartModel.xAxis[index], 3, 11)));
			ListView listView = (ListView) detailView.findViewById(R.id.list_view);
			// A new adapter on each highlight replaces the rows shown for the previous bar.
			listView.setAdapter(new CostTrendDetailAdapter(PersonalCostTrendActivity.this, items));
			detailView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					detailPopup.dismiss();
				}
			});
			detailPopup.show();
		}

		/**
		 * The picker opens at the current range. On selection the shared dates and all four labels
		 * are updated, and the chart is requested again with the current subjectId.
		 */
		public void showDateRangePicker() {

			MonthRangePickerDialog monthRangePicker = new MonthRangePickerDialog(PersonalCostTrendActivity.this);
			monthRangePicker.setMonthRange(12);
			monthRangePicker.setMinMonthInterval(2);
			monthRangePicker.setStartDate(startDate);
			monthRangePicker.setEndDate(endDate);
			monthRangePicker.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
				@Override
				public void onRangeSelected(Date start, Date end) {
					startDate = start;
					endDate = end;
					chartStartYear.setText(DateUtils.formatYear(start));
					chartStartMonth.setText(DateUtils.formatMonthAbbr(start));
					chartEndYear.setText(DateUtils.formatYear(end));
					chartEndMonth.setText(DateUtils.formatMonthAbbr(end));
					requestChart();
				}
			});
			monthRangePicker.show();
		}

		public void showSubjectPicker() {
			// Names follow the order of subjects, and the current label text is handed to the
			// picker as the preselected value.
			final String[] subjectNames = new String[subjects.size()];
			for (int i = 0; i < subjects.size(); i++) {
				subjectNames[i] = subjects.get(i).name;
			}
			SelectNumberPickerView picker = new SelectNumberPickerView(PersonalCostTrendActivity.this, subjectNames,
					chartCostTypeTxt.getText().toString(), getString(R.string.chart_select_subject));
			picker.setOnValueSelectedListener(new SelectNumberPickerView.OnValueSelectedListener() {
				@Override
				public void onValueSelected(String value) {
					chartCostTypeTxt.setText(value);
					// Maps the chosen name back to an id by position. With duplicate names the
					// first match wins; a name that matches none still updates the label but
					// leaves subjectId unchanged and sends no request.
					for (int i = 0; i < subjects.size(); i++) {
						if (value.equals(subjectNames[i])) {
							subjectId = String.valueOf(subjects.get(i).subjectId);
							requestChart();
							break;
						}
					}
				}
			});
		}

		/**
		 * Bound through the view injector with debounced listeners; any other id falls through
		 * without effect.
		 */
		@OnClick( { R.id.personal_chart_select_time, R.id.personal_chart_cost_distribution_costtype_layout })
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.personal_chart_select_time:
				showDateRangePicker();
				break;
			case R.id.personal_chart_cost_distribution_costtype_layout:
				showSubjectPicker();
				break;
			default:
				break;

			}
		}
	}

	/**
	 * Shows the month list only when xAxis is non-empty, building one row per xAxis entry paired
	 * with the xSum value at the same index, so xSum must be at least as long as xAxis. For
	 * example, an xAxis of three months yields three rows. Otherwise the list and its bottom line
	 * are hidden and the adapter is emptied.
	 */
	public void showChart(ChartModel chartModel) {
		if (chartModel != null && chartModel.xAxis != null && chartModel.xAxis.length != 0) {
			viewHolder.personalChartCostTrendListLayout.setVisibility(View.VISIBLE);
			viewHolder.personalChartCostTrendListLayoutBottomLine.setVisibility(View.VISIBLE);
			String[] xs = chartModel.xAxis;
			ArrayList<CostTrendMonthModel> months = new ArrayList<CostTrendMonthModel>();
			for (int i = 0; i < xs.length; i++) {
				CostTrendMonthModel month = new CostTrendMonthModel();
				month.month = chartModel.xAxis[i];
				month.money = chartModel.xSum[i];
				months.add(month);
			}
			monthAdapter.setItems(months);
		} else {
			viewHolder.personalChartCostTrendListLayout.setVisibility(View.GONE);
			viewHolder.personalChartCostTrendListLayoutBottomLine.setVisibility(View.GONE);
			monthAdapter.clearItems();
		}
	}

	/**
	 * The three Request/Response callbacks cast to the base types and forward to the overloads
	 * below; the start and progress handlers do nothing.
	 */
	@Override
	public void onRequestStart(Request request) {
		onBaseRequestStart((BaseRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int onceReadBytes, int totalReadBytes) {
		onBaseRequestProgress((BaseRequest) request, onceReadBytes, totalReadBytes);
	}

	@Override
	public void handleResponse(Request request, Response response) {
		handleResponse((BaseRequest) request, (BaseResponse) response);
	}

	public void onBaseRequestStart(BaseRequest request) {
	}

	public void onBaseRequestProgress(BaseRequest request, int onceReadBytes, int totalReadBytes) {
	}

	/**
	 * Dispatches on which field holds the request object, and a response for neither current
	 * request is ignored. A status of 0 counts as success.
	 */
	public void handleResponse(BaseRequest _request, BaseResponse _response) {
		if (_request == subjectRequest) {
			if (_response.getResult().status == 0) {
				CostTypeSubjectListModel list = JsonHelper.fromJson(_response.getResult().data, CostTypeSubjectListModel.class);
				if (list != null && list.list != null)
					subjects = list.list;
			}
		} else if (_request == chartRequest) {
			// Cleared first so that a failed or unparsable response leaves no stale model for
			// onHighlight.
			chartModel = null;
			if (_response.getResult().status == 0) {
				chartModel = JsonHelper.fromJson(_response.getResult().data, ChartModel.class);
				// The study grid and its top line are shown only for a parsed model with a
				// non-empty xAxis and a series list; the chart and the month list receive the
				// model either way.
				if (chartModel != null && chartModel.xAxis != null && chartModel.xAxis.length > 0
						&& chartModel.series != null) {
					viewHolder.studyLayoutTopLine.setVisibility(View.VISIBLE);
					viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.VISIBLE);
				} else {
					viewHolder.studyLayoutTopLine.setVisibility(View.GONE);
					viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.GONE);
				}
				viewHolder.scrollViewBarChar.setChartData(chartModel, viewHolder.companyChartCostTrendStudyLayout, false,
						colorIndex);
				showChart(chartModel);
			} else {
				// On a non-zero status the server message is shown and every chart area is put in
				// its failed or hidden state, the same as in handleFailure.
				showToast(_response.getResult().message);
				viewHolder.scrollViewBarChar.setChartFailed(getString(R.string.chart_request_fail));
				viewHolder.studyLayoutTopLine.setVisibility(View.GONE);
				viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.GONE);
				monthAdapter.clearItems();
				viewHolder.personalChartCostTrendListLayout.setVisibility(View.GONE);
				viewHolder.personalChartCostTrendListLayoutBottomLine.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void handleError(Request request, Response response) {
		handleFailure((BaseRequest) request, (BaseResponse) response);
	}

	/**
	 * Only chart failures change the UI; a failed subject request leaves subjects as they were.
	 */
	public void handleFailure(BaseRequest _request, BaseResponse _response) {
		if (_request == chartRequest) {
			viewHolder.scrollViewBarChar.setChartFailed(getString(R.string.chart_request_fail));
			viewHolder.studyLayoutTopLine.setVisibility(View.GONE);
			viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.GONE);
			monthAdapter.clearItems();
			viewHolder.personalChartCostTrendListLayout.setVisibility(View.GONE);
			viewHolder.personalChartCostTrendListLayoutBottomLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters here. The view holder is built before the requests because their responses use
	 * it, and the header is added before setAdapter so the list wraps the adapter with it.
	 */
	public void initViews() {
		getTitleBar().setTitle((CharSequence) getString(R.string.chart_personal_expense_trends));
		View headerView = LayoutInflater.from(this).inflate(R.layout.personal_cost_trend_item, null);
		viewHolder = new CostTrendViewHolder(headerView);
		companyCostTrendListView.addHeaderView(headerView);
		monthAdapter = new CostTrendMonthAdapter(this);
		companyCostTrendListView.setAdapter(monthAdapter);
		companyCostTrendListView.setOnItemClickListener(this);
		// A transparent selector means tapped rows show no highlight.
		companyCostTrendListView.setSelector(new ColorDrawable(0));

		requestSubjects();
		requestChart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_cost_trend_activity);
		// Injects companyCostTrendListView from the layout set just above, which initViews needs.
		ButterKnife.inject(this);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int location, long id) {
		// Position 0 is the header, whose item is null, so the instanceof check lets only month
		// rows open the detail screen, carrying the month label and the current subjectId.
		if (adapter.getAdapter().getItem(location) instanceof CostTrendMonthModel) {
			CostTrendMonthModel month = (CostTrendMonthModel) adapter.getAdapter().getItem(location);
			Intent intent = new Intent(this, CostTrendMonthDetailActivity.class);
			intent.putExtra("item_type", String.valueOf(13));
			intent.putExtra("month", month.month);
			intent.putExtra("subject_id", subjectId);
			startActivity(intent);
		}
	}
}
