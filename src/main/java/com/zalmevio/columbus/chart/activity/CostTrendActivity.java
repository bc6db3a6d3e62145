/*
 * Shows a cost-trend screen: a bar chart of cost series over a month range, a list of monthly
 * totals, and pickers for the date range, cost subject and cost center. onCreate binds views, and
 * initView builds a header view holder, attaches the month adapter and sends subject, cost-center
 * and trend requests. All three report back through handleResponse, which tells them apart by the
 * request object. The filter state (startDate, endDate, subjectId, costCenterId) lives in activity
 * fields, and each picker in the holder updates it and calls requestTrend again. Tapping a bar
 * opens a popup of per-series values, and tapping a month row opens CostTrendMonthDetailActivity
 * with the same filters.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.zalmevio.columbus.costcenter.model.CostCenterListModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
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
 * 费用趋势 总
 */
public class CostTrendActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestListener {

    /**
     * Holds the header with the chart and filters, followed by one row per month.
     */
    @InjectView(R.id.company_cost_trend_listview)
    ListView companyCostTrendListView;
    /**
     * Created in initView before any request is sent, because handleResponse writes to its views.
     */
    CostTrendViewHolder viewHolder;
    CostTrendMonthAdapter monthAdapter;

    /**
     * Replaced as a whole by each successful subject response; its order matches the names shown
     * in showSubjectPicker.
     */
    public List<CostTypeSubjectModel> subjects = new ArrayList<>();
    /**
     * Starts as "0", which is non-empty, so requestTrend sends subject_id from the very first
     * request.
     */
    String subjectId = "0";
    /**
     * Zero means no cost-center filter: requestTrend and requestCostCenters add cost_center_id
     * only when the value is above zero.
     */
    int costCenterId = 0;
    String costCenterName;
    /**
     * Passed both to setChartData and to getChartColors, so the bar colors and the popup swatches
     * are computed with the same offset.
     */
    int colorIndex = 0;

    /**
     * Filled by appending each successful cost-center response; the picker's names come from each
     * entry's title.
     */
    List<CostCenterModel> costCenters = new ArrayList<>();
    /**
     * The last trend data received; onHighlight reads its series and xAxis at the tapped bar's
     * index.
     */
    ChartModel chartModel;

    /**
     * Both start at the current time; bindDateLabels then moves startDate five months before
     * endDate.
     */
    public Date startDate = Calendar.getInstance().getTime();
    public Date endDate = Calendar.getInstance().getTime();

    /**
     * Each field holds the latest request of its kind. handleResponse compares by identity, so a
     * reply to an earlier request that has since been replaced matches no branch and is ignored.
     */
    ApiRequest subjectRequest;
    ApiRequest trendRequest;
    ApiRequest costCenterRequest;

    /**
     * Created on the first bar highlight and reused after that.
     */
    PopupDialog detailPopup;
    View detailView;

    /**
     * Builds a new trend request from the current filters. Null dates and an empty subject id are
     * left out, and cost_center_id goes in only when it is above zero.
     */
    private void requestTrend() {
        trendRequest = new ApiRequest(ApiEndpoints.reportTrendSummary, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("item_type", String.valueOf(15));
        if (startDate != null) {
            params.put("start_date", DateUtils.formatDate(startDate, 3));
        }
        if (endDate != null) {
            params.put("end_date", DateUtils.formatDate(endDate, 3));
        }
        if (!TextUtils.isEmpty(subjectId)) {
            params.put("subject_id", subjectId);
        }
        if (costCenterId > 0) {
            params.put("cost_center_id", String.valueOf(costCenterId));
        }
        trendRequest.setParams(params);
        // Because trendRequest was replaced before this call, only the reply to this latest
        // request updates the chart.
        getApiClient().execute(trendRequest, this);
    }

    private void requestSubjects() {
        subjectRequest = new ApiRequest(ApiEndpoints.costSubjectItems, "POST");
        getApiClient().execute(subjectRequest, this);
    }

    private void requestCostCenters() {
        costCenterRequest = new ApiRequest(ApiEndpoints.costCenterItems, "POST");
        HashMap<String, String> params = new HashMap<>();
        if (costCenterId > 0) {
            params.put("cost_center_id", String.valueOf(costCenterId));
        }
        costCenterRequest.setParams(params);
        getApiClient().execute(costCenterRequest, this);
    }

    /**
     * These three overrides adapt the untyped listener callbacks to the typed overloads below.
     */
    @Override
    public void onRequestStart(Request request) {
        handleStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        handleProgress((BaseRequest) request, progress, total);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    public void handleStart(BaseRequest request) {

    }

    public void handleProgress(BaseRequest request, int progress, int total) {

    }

    /**
     * Dispatches by which request finished. Subject and cost-center replies only store data. A
     * trend reply redraws the chart and the month list, or, on a non-zero status, shows the server
     * message and hides the chart extras.
     */
    public void handleResponse(BaseRequest request, BaseResponse response) {
        if (request == subjectRequest) {
            if (response.getResult().status == 0) {
                CostTypeSubjectListModel subjectListModel = JsonHelper.fromJson(response.getResult().data, CostTypeSubjectListModel.class);
                // A null payload or one without a list keeps the previous subjects.
                if (subjectListModel != null && subjectListModel.list != null) {
                    subjects = subjectListModel.list;
                }
            }
        } else if (request == costCenterRequest) {
            if (response.getResult().status == 0) {
                CostCenterListModel costCenterListModel = JsonHelper.fromJson(response.getResult().data, CostCenterListModel.class);
                if (costCenterListModel != null && costCenterListModel.list != null && costCenterListModel.list.size() > 0) {
                    // Appends rather than replaces, so entries from every successful reply build
                    // up.
                    costCenters.addAll(costCenterListModel.list);
                }
            }
        } else if (request == trendRequest) {
            // Cleared first so that a non-zero status or an unparseable payload does not leave the
            // previous chart data behind.
            chartModel = null;
            if (response.getResult().status == 0) {
                chartModel = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
                // The study grid and its divider show only when there is at least one x value and
                // a series list.
                if (chartModel != null && chartModel.xAxis != null && chartModel.xAxis.length > 0 && chartModel.series != null) {
                    viewHolder.studyLayoutTopLine.setVisibility(View.VISIBLE);
                    viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.studyLayoutTopLine.setVisibility(View.GONE);
                    viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.GONE);
                }

                // The chart gets the model even when it is null or empty; showChart then either
                // fills or hides the month list.
                viewHolder.scrollViewBarChar.setChartData(chartModel, viewHolder.companyChartCostTrendStudyLayout, false, colorIndex);
                showChart(chartModel);
            } else {
                showToast(response.getResult().message);
                viewHolder.scrollViewBarChar.setChartFailed(getString(R.string.chart_request_fail));
                viewHolder.studyLayoutTopLine.setVisibility(View.GONE);
                viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.GONE);
                monthAdapter.clearItems();
                viewHolder.companyChartCostTrendListLayout.setVisibility(View.GONE);
                viewHolder.companyChartCostTrendListLayoutBottomLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one month row per xAxis label, pairing label i with xSum[i], so xSum must have at
     * least as many entries as xAxis; with three labels the adapter gets three rows. A missing
     * model or an empty axis hides the list section and clears the adapter.
     */
    public void showChart(ChartModel chartModel) {
        if (chartModel != null && chartModel.xAxis != null && chartModel.xAxis.length != 0) {
            viewHolder.companyChartCostTrendListLayout.setVisibility(View.VISIBLE);
            viewHolder.companyChartCostTrendListLayoutBottomLine.setVisibility(View.VISIBLE);
            String[] months = chartModel.xAxis;
            List<CostTrendMonthModel> items = new ArrayList<>();
            for (int i = 0; i < months.length; i++) {
                CostTrendMonthModel item = new CostTrendMonthModel();
                item.month = chartModel.xAxis[i];
                item.money = chartModel.xSum[i];
                items.add(item);
            }
            monthAdapter.setItems(items);
        } else {
            viewHolder.companyChartCostTrendListLayout.setVisibility(View.GONE);
            viewHolder.companyChartCostTrendListLayoutBottomLine.setVisibility(View.GONE);
            monthAdapter.clearItems();
        }
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Only a failed trend request changes the UI. It resets the screen the same way as a non-zero
     * trend status, but without a toast. Failures of the other two requests are ignored.
     */
    public void handleError(BaseRequest request, BaseResponse errorResponse) {
        if (request == trendRequest) {
            viewHolder.scrollViewBarChar.setChartFailed(getString(R.string.chart_request_fail));
            viewHolder.studyLayoutTopLine.setVisibility(View.GONE);
            viewHolder.companyChartCostTrendStudyLayout.setVisibility(View.GONE);
            monthAdapter.clearItems();
            viewHolder.companyChartCostTrendListLayout.setVisibility(View.GONE);
            viewHolder.companyChartCostTrendListLayoutBottomLine.setVisibility(View.GONE);
        }
    }

    public void initView() {
        // The id arrives as a string extra: a missing or empty value gives 0 (no filter), and a
        // non-numeric value makes parseInt throw.
        costCenterId = TextUtils.isEmpty(getIntent().getStringExtra("cost_center_id")) ? 0 : Integer.parseInt(getIntent().getStringExtra("cost_center_id"));
        costCenterName = getIntent().getStringExtra("cost_center_name");

        getTitleBar().setTitle(getString(R.string.chart_costcenter_cost_trends));
        // costCenterName must be set before the holder is built, because its constructor copies it
        // into the department label.
        View headerView = LayoutInflater.from(this).inflate(R.layout.company_cost_trend_item, null);
        viewHolder = new CostTrendViewHolder(headerView);
        // As a list header, the chart scrolls with the month rows and takes position 0 in
        // onItemClick.
        companyCostTrendListView.addHeaderView(headerView);

        monthAdapter = new CostTrendMonthAdapter(this);
        companyCostTrendListView.setAdapter(monthAdapter);
        companyCostTrendListView.setOnItemClickListener(this);
        companyCostTrendListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The three requests run independently, and the pickers build their choices from whatever
        // subjects and costCenters hold at the moment they open.
        requestSubjects();
        requestCostCenters();
        requestTrend();
    }

    /**
     * Holds the header views, keeps the date labels in step with startDate and endDate, and
     * handles filter clicks and chart highlights. As an inner class, it reads and writes the
     * activity's filter fields directly.
     */
    class CostTrendViewHolder implements View.OnClickListener, QCBarChart.ChartHighlightListener {

        @InjectView(R.id.chart_scollview_barchart)
        ScrollViewBarChar scrollViewBarChar;
        @InjectView(R.id.company_chart_cost_trend_study_layout)
        MeasuredGridView companyChartCostTrendStudyLayout;
        @InjectView(R.id.company_chart_start_year)
        TextView companyChartStartYear;
        @InjectView(R.id.company_chart_start_month)
        TextView companyChartStartMonth;
        @InjectView(R.id.company_chart_end_year)
        TextView companyChartEndYear;
        @InjectView(R.id.company_chart_end_month)
        TextView companyChartEndMonth;
        @InjectView(R.id.company_chart_cost_type_txt)
        TextView companyChartSubjectTxt;
        @InjectView(R.id.company_chart_trend_department_text)
        TextView departmentText;
        @InjectView(R.id.wrap_view_layout)
        LinearLayout wrapViewLayout;
        @InjectView(R.id.company_chart_cost_trend_list_layout)
        LinearLayout companyChartCostTrendListLayout;
        @InjectView(R.id.company_chart_cost_trend_list_layout_bottom_line)
        View companyChartCostTrendListLayoutBottomLine;
        @InjectView(R.id.study_layout_top_line)
        View studyLayoutTopLine;

        public CostTrendViewHolder(View v) {
            // The views must be injected before bindDateLabels and the listener setup touch them.
            ButterKnife.inject(this, v);
            bindDateLabels();
            scrollViewBarChar.getBarChart().setOnChartHighlightListener(this);
            if (!TextUtils.isEmpty(costCenterName)) {
                departmentText.setText(costCenterName);
            }
        }

        /**
         * Sets startDate five months before endDate, which gives a six-month span counting both
         * ends, and shows both dates. With an end month of March (MONTH index 2), set receives -3,
         * and the lenient Calendar rolls that back to October of the previous year.
         */
        public void bindDateLabels() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 5);
            startDate = calendar.getTime();

            companyChartStartYear.setText(DateUtils.formatYear(startDate));
            companyChartStartMonth.setText(DateUtils.formatMonthAbbr(startDate));
            companyChartEndYear.setText(DateUtils.formatYear(endDate));
            companyChartEndMonth.setText(DateUtils.formatMonthAbbr(endDate));
        }

        /**
         * For the tapped bar's x index, collects each series' value, ratio and color into detail
         * rows, then fills and shows the popup, titled with that month and the department label.
         * Every series' yAxis and yRatio arrays must reach that index.
         */
        @Override
        public void onHighlight(Entry entry, int i, Highlight highlight) {
            BarEntry chartEntry = (BarEntry) entry;
            int index = chartEntry.getXIndex();
            List<SeriesDetailModel> details = new ArrayList<>();
            for (int j = 0; j < chartModel.series.size(); j++) {
                SeriesModel seriesModel = chartModel.series.get(j);
                SeriesDetailModel detailModel = new SeriesDetailModel();
                detailModel.name = seriesModel.name;
                detailModel.yAxis = String.valueOf(seriesModel.yAxis[index]);
                detailModel.color = scrollViewBarChar.getBarChart().getChartColors(chartModel.series.size(), false, colorIndex)[j];
                detailModel.yRatio = String.valueOf(seriesModel.yRatio[index]);
                details.add(detailModel);
            }
            // Built only once: the width is the screen width less 30dp, the height is the screen
            // height less 200dp, and a touch outside closes it.
            if (detailPopup == null) {
                detailView = LayoutInflater.from(CostTrendActivity.this).inflate(R.layout.company_cost_trend_detail, null);
                detailPopup = new PopupDialog(CostTrendActivity.this, detailView, ScreenUtils.getScreenWidth(getApplicationContext()) - ScreenUtils.dpToPx(getApplicationContext(), 30.0F), ScreenUtils.getScreenHeight(getApplicationContext()) - ScreenUtils.dpToPx(getApplicationContext(), 200.0F));
                detailPopup.setOutsideTouchable(true);
                detailPopup.setGravity(Gravity.CENTER);
            }
            ((TextView) detailView.findViewById(R.id.title_text)).setText(getString(R.string.chart_consumption_proportion, DateUtils.convertDateFormat(chartModel.xAxis[index], 3, 11), departmentText.getText().toString()));
            ((ListView) detailView.findViewById(R.id.list_view)).setAdapter(new CostTrendDetailAdapter(CostTrendActivity.this, details));
            // The close listener is set again on each show; it dismisses the shared popup.
            detailView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detailPopup.dismiss();
                }
            });
            detailPopup.show();
        }

        /**
         * Opens a month-range picker seeded with the current range. A chosen range updates both
         * fields and all four labels, then reloads the trend.
         */
        public void showDatePicker() {
            MonthRangePickerDialog datePickerDialog = new MonthRangePickerDialog(CostTrendActivity.this);
            datePickerDialog.setMonthRange(12);
            datePickerDialog.setMinMonthInterval(2);
            datePickerDialog.setStartDate(startDate);
            datePickerDialog.setEndDate(endDate);
            datePickerDialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
                @Override
                public void onRangeSelected(Date beginDate, Date endDate) {
                    // The endDate parameter shadows the field, so the activity fields are named
                    // explicitly.
                    CostTrendActivity.this.startDate = beginDate;
                    CostTrendActivity.this.endDate = endDate;
                    companyChartStartYear.setText(DateUtils.formatYear(beginDate));
                    companyChartStartMonth.setText(DateUtils.formatMonthAbbr(beginDate));
                    companyChartEndYear.setText(DateUtils.formatYear(endDate));
                    companyChartEndMonth.setText(DateUtils.formatMonthAbbr(endDate));
                    CostTrendActivity.this.requestTrend();
                }
            });
            datePickerDialog.show();
        }

        /**
         * Offers the names of the loaded subjects. On a selection, the label changes, and the
         * first subject whose name matches supplies subjectId before the trend reloads. A name
         * with no match changes only the label.
         */
        public void showSubjectPicker() {
            String[] subjectNames = new String[subjects.size()];
            for (int i = 0; i < subjects.size(); i++) {
                subjectNames[i] = subjects.get(i).name;
            }

            SelectNumberPickerView numberPickerView = new SelectNumberPickerView(CostTrendActivity.this, subjectNames, companyChartSubjectTxt.getText().toString(), getString(R.string.chart_select_subject));
            numberPickerView.setOnValueSelectedListener(new SelectNumberPickerView.OnValueSelectedListener() {
                @Override
                public void onValueSelected(String subjectName) {
                    companyChartSubjectTxt.setText(subjectName);
                    for (int i = 0; i < subjects.size(); i++) {
                        if (subjectName.equals(subjectNames[i])) {
                            subjectId = String.valueOf(subjects.get(i).subjectId);
                            requestTrend();
                            return;
                        }
                    }
                }
            });
        }

        /**
         * Works the same way for cost centers, matched by title. The first match sets costCenterId
         * and reloads the trend, so centers that share a title resolve to the first one.
         */
        public void showCostCenterPicker() {
            String[] costCenterNames = new String[costCenters.size()];
            for (int i = 0; i < costCenters.size(); i++) {
                costCenterNames[i] = costCenters.get(i).title;
            }

            SelectNumberPickerView numberPickerView = new SelectNumberPickerView(CostTrendActivity.this, costCenterNames, departmentText.getText().toString(), getString(R.string.chart_select_costcenter));
            numberPickerView.setOnValueSelectedListener(new SelectNumberPickerView.OnValueSelectedListener() {
                @Override
                public void onValueSelected(String costCenterName) {
                    departmentText.setText(costCenterName);
                    for (int i = 0; i < costCenters.size(); i++) {
                        if (costCenterName.equals(costCenters.get(i).title)) {
                            costCenterId = costCenters.get(i).costCenterId;
                            requestTrend();
                            return;
                        }
                    }
                }
            });

        }

        /**
         * One handler for the three filter areas, reached through the debounced listeners set
         * during injection.
         */
        @OnClick({R.id.company_chart_select_time, R.id.company_chart_trend_item_department_layout, R.id.company_chart_cost_type_layout})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.company_chart_select_time:
                    showDatePicker();
                    break;
                case R.id.company_chart_trend_item_department_layout:
                    showCostCenterPicker();
                    break;
                case R.id.company_chart_cost_type_layout:
                    showSubjectPicker();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view and injecting must come before initView, which uses
        // companyCostTrendListView.
        setContentView(R.layout.company_cost_trend_activity);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Positions include the header row, which yields no CostTrendMonthModel, so the instanceof
     * check lets only month rows open the detail screen. That screen receives the same item type,
     * subject and cost center as the trend request.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof CostTrendMonthModel) {
            CostTrendMonthModel monthModel = (CostTrendMonthModel) parent.getAdapter().getItem(position);
            Intent costTrendDetailActivity = new Intent(this, CostTrendMonthDetailActivity.class);
            costTrendDetailActivity.putExtra("item_type", String.valueOf(15));
            costTrendDetailActivity.putExtra("month", monthModel.month);
            costTrendDetailActivity.putExtra("cost_center_id", String.valueOf(costCenterId));
            costTrendDetailActivity.putExtra("subject_id", subjectId);
            startActivity(costTrendDetailActivity);
        }
    }
}
