/*
 * Shows the user's costs over a month range as a pie chart in a list header, with a tappable row
 * per cost subject below it. onCreate binds the list, then initViews builds the header holder,
 * whose constructor moves the start date to January of the end date's year before loadData posts
 * the range. Responses pass through the RequestListener callbacks to typed overloads that apply
 * only the current request; success fills the chart, the total and the rows, and every other
 * outcome empties the list. Picking a new range in the header's dialog stores the dates and
 * reloads, and tapping a row opens the detail screen for that subject and range.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.zalmevio.columbus.chart.adapter.DistributionListAdapter;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.SeriesDetailModel;
import com.zalmevio.columbus.chart.widget.QCPieChart;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.ChartColors;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PersonalCostDistributionActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, RequestListener {
    @InjectView(R.id.company_cost_trend_listview)
    ListView companyCostDistributionListView;
    ApiRequest request;
    ChartModel chartModel;
    CostTypeDistributionViewHolder viewHolder;
    DistributionListAdapter adapter;
    /**
     * Both start at the current moment, and the holder's constructor then moves startDate to
     * January of the same year; the holder reads and writes both fields.
     */
    public Date startDate = Calendar.getInstance().getTime(),
            endDate = Calendar.getInstance().getTime();

    private void initViews() {
        getTitleBar().setTitle((CharSequence) getString(R.string.chart_personal_cost_proportion));
        View chartView = LayoutInflater.from(this).inflate(R.layout.personal_cost_type_distribution_item, null);
        viewHolder = new CostTypeDistributionViewHolder(chartView);
        viewHolder.listTitleName.setText(getString(R.string.budget_expense_account));
        // Added before setAdapter, so the list's adapter becomes a wrapper whose position 0 is
        // this header; onItemClick relies on that.
        companyCostDistributionListView.addHeaderView(chartView);
        adapter = new DistributionListAdapter(this,false);
        companyCostDistributionListView.setAdapter(adapter);
        // Row taps go to onItemClick, which also receives taps on the header.
        companyCostDistributionListView.setOnItemClickListener(this);
        companyCostDistributionListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // By now the holder has reset startDate, so the first request covers January through the
        // current month.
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
        // Only the latest request counts: each range change replaces request, so a slower answer
        // for an earlier range is ignored here.
        if (baseRequest == request) {
            // Status 0 is the success path; any other status shows the server's message as a
            // toast.
            if (baseResponse.getResult().status == 0) {
                chartModel = JsonHelper.fromJson(
                        baseResponse.getResult().data,
                        ChartModel.class);
                // A null model or no labels: the chart shows the no-data message, the list empties
                // and the total reads as 0.
                if (chartModel == null || chartModel.xAxis == null || chartModel.xAxis.length == 0) {
                    viewHolder.chartsPieChart.setChartFailed(getString(R.string.no_data));
                    viewHolder.listTitleLayout.setVisibility(View.GONE);
                    viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
                    adapter.setItems(new ArrayList<SeriesDetailModel>());
                    adapter.notifyDataSetChanged();
                    viewHolder.costDistributionMoney.setText(getString(R.string.money) + " " + "0");
                } else {
                    viewHolder.listTitleLayout.setVisibility(View.VISIBLE);
                    viewHolder.listTitleLayoutBottomLine.setVisibility(View.VISIBLE);
                    viewHolder.chartsPieChart.loadData(this, null, chartModel, false);
                    // The total is prefixed with the money label and a space, then formatted by
                    // formatCompact.
                    viewHolder.costDistributionMoney.setText(getString(R.string.money) + " " + NumberFormatUtils.formatCompact(chartModel.total));
                    // xAxis is already known to be non-null here, so this guard in effect checks
                    // series and the first series' value and ratio arrays before rows are built.
                    if (chartModel != null && chartModel.series != null && chartModel.xAxis != null && chartModel.series.get(0).yAxis != null && chartModel.series.get(0).yRatio != null)
                        buildSeriesDetails();
                }
            } else {
                showToast(baseResponse.getResult().message);
                // A failed status shows the no-data message on the chart, whereas a transport
                // error below shows the request-failure one.
                viewHolder.chartsPieChart.setChartFailed(getString(R.string.no_data));
                viewHolder.listTitleLayout.setVisibility(View.GONE);
                viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
                adapter.setItems(new ArrayList<SeriesDetailModel>());
                adapter.notifyDataSetChanged();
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
            viewHolder.listTitleLayout.setVisibility(View.GONE);
            viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
            adapter.setItems(new ArrayList<SeriesDetailModel>());
            adapter.notifyDataSetChanged();
        }
    }

    public void loadData() {
        // A new request object each time, so the identity check in the handlers can tell this call
        // from earlier ones.
        request = new ApiRequest(ApiEndpoints.reportCostSummary, "POST");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("item_type", String.valueOf(13));
        // Dates are sent only when set; both use DateUtils style 3, the same form passed on to the
        // detail screen.
        if (startDate != null)
            map.put("start_date", DateUtils.formatDate(startDate, 3));
        if (endDate != null)
            map.put("end_date", DateUtils.formatDate(endDate, 3));
        request.setParams(map);
        getApiClient().execute(this.request, this);
    }

    /**
     * Builds a fresh list on each call, one row per label with color i, the colors repeating as
     * the pie slices' do.
     */
    public void buildSeriesDetails() {
        List<SeriesDetailModel> seriesDetails = new ArrayList<SeriesDetailModel>();
        for (int i = 0; i < chartModel.xAxis.length; i++) {
            SeriesDetailModel seriesDetailModel = new SeriesDetailModel();
            seriesDetailModel.name = chartModel.xAxis[i];
            // Each row reads index i of the first series' value and ratio arrays and of xIds, so
            // all of them must be at least as long as xAxis.
            seriesDetailModel.yAxis = chartModel.series.get(0).yAxis[i];
            seriesDetailModel.yRatio = chartModel.series.get(0).yRatio[i];
            // xIds carries the subject id that onItemClick sends as subject_id.
            seriesDetailModel.xIds = chartModel.xIds[i];
            seriesDetailModel.color = ChartColors.colors[i % ChartColors.colors.length];
            seriesDetails.add(seriesDetailModel);
        }
        adapter.setItems(seriesDetails);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout before inject and inject before initViews: each step needs the views that the
        // step before it provides.
        setContentView(R.layout.company_cost_trend_activity);
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // Through the header-wrapping adapter, position 0 is the header and yields null, so rows
        // start at position 1 and a header tap is skipped by the null check.
        SeriesDetailModel seriesDetail = (SeriesDetailModel) adapterView
                .getAdapter().getItem(position);
        if (seriesDetail != null) {
            Intent intent = new Intent(this,
                    PersonalCostDistributionDetailActivity.class);
            intent.putExtra("subject_name", seriesDetail.name);
            intent.putExtra("subject_id", seriesDetail.xIds);
            // The detail screen gets the same formatted range as the request that built this list.
            intent.putExtra("start_date", DateUtils.formatDate(startDate, 3));
            intent.putExtra("end_date", DateUtils.formatDate(endDate, 3));
            startActivity(intent);
        }
    }

    class CostTypeDistributionViewHolder implements View.OnClickListener {
        @InjectView(R.id.personal_cost_distribution_charts_piehart)
        QCPieChart chartsPieChart;
        @InjectView(R.id.personal_cost_distribution_money)
        TextView costDistributionMoney;
        @InjectView(R.id.personal_cost_distribution_start_time_year_text)
        TextView startTimeYearText;
        @InjectView(R.id.personal_cost_distribution_start_time_month_text)
        TextView startTimeMonthText;
        @InjectView(R.id.personal_cost_distribution_end_time_year_text)
        TextView endTimeYearText;
        @InjectView(R.id.personal_cost_distribution_end_time_month_text)
        TextView endTimeMonthText;
        @InjectView(R.id.personal_cost_distribution_list_title_name)
        TextView listTitleName;
        @InjectView(R.id.list_title_layout)
        LinearLayout listTitleLayout;
        @InjectView(R.id.list_title_layout_bottom_line)
        View listTitleLayoutBottomLine;
        /**
         * Order matters: the fields are bound first because updateDateLabels writes to them, and
         * startDate is reset here before initViews calls loadData.
         */
        public CostTypeDistributionViewHolder(View view) {
            ButterKnife.inject(this, view);
            updateDateLabels();
            chartsPieChart.initChart();
        }

        // The start date defaults to January of the end date's year.
        public void updateDateLabels() {
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            // Only the month changes, so the day of month and the time carry over; every day
            // number fits January's 31 days, so no rollover occurs. An end date in August gives a
            // start date in January of that same year.
            cal.set(Calendar.MONTH, 0);
            // Writes the activity's shared field, overwriting whatever start date it held.
            startDate = cal.getTime();
            startTimeYearText.setText(DateUtils.formatYear(startDate));
            startTimeMonthText.setText(DateUtils.formatMonthAbbr(startDate));
            endTimeYearText.setText(DateUtils.formatYear(endDate));
            endTimeMonthText.setText(DateUtils.formatMonthAbbr(endDate));
        }

        public void showDateRangePicker() {
            MonthRangePickerDialog pickerDialog = new MonthRangePickerDialog(PersonalCostDistributionActivity.this);
            pickerDialog.setMinMonthInterval(1);
            pickerDialog.setMonthRange(12);
            // The current range seeds the dialog's initial selection.
            pickerDialog.setStartDate(startDate);
            pickerDialog.setEndDate(endDate);
            pickerDialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
                @Override
                public void onRangeSelected(Date beginDate, Date stopDate) {
                    // Stores the chosen range in the activity's fields before reloading, since
                    // loadData reads them.
                    startDate = beginDate;
                    endDate = stopDate;
                    startTimeYearText.setText(DateUtils.formatYear(beginDate));
                    startTimeMonthText.setText(DateUtils.formatMonthAbbr(beginDate));
                    endTimeYearText.setText(DateUtils.formatYear(stopDate));
                    endTimeMonthText.setText(DateUtils.formatMonthAbbr(stopDate));
                    // Each selection issues a fresh request, and a response still pending for the
                    // old range is then ignored.
                    loadData();
                }
            });
            pickerDialog.show();
        }

        @Override
        @OnClick({R.id.personal_cost_distribution_date_layout})
        public void onClick(View v) {
            // Only the date layout is wired to this handler; other ids fall through to the empty
            // default.
            switch (v.getId()) {
                case R.id.personal_cost_distribution_date_layout:
                    showDateRangePicker();
                    break;
                default:
                    break;
            }
        }

    }
}
