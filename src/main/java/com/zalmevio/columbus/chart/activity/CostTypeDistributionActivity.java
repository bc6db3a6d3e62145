/*
 * Shows a pie chart of costs per expense account for a month range and an optional cost center,
 * lists the same categories under it, and opens CostTypeDistributionDetailActivity for a tapped
 * row. onCreate binds the list view, and initView reads the intent extras, builds the header view
 * holder, attaches the adapter and sends the chart request; loadCostCenters then sends the
 * cost-center request. Both replies come back through the RequestListener methods, which tell them
 * apart by comparing the request object with the chartRequest and costCenterRequest fields.
 * startDate, endDate, costCenterId and costCenters are shared with the header view holder, whose
 * pickers change them and call loadChart again; onItemClick forwards the current values to the
 * detail screen.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.zalmevio.columbus.chart.adapter.DistributionListAdapter;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.SeriesDetailModel;
import com.zalmevio.columbus.chart.widget.QCPieChart;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.costcenter.model.CostCenterListModel;
import com.zalmevio.columbus.costcenter.model.CostCenterModel;
import com.zalmevio.columbus.util.ChartColors;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.MonthRangePickerDialog;
import com.zalmevio.columbus.widget.view.SelectNumberPickerView;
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

public class CostTypeDistributionActivity extends BaseActivity implements AdapterView.OnItemClickListener, RequestListener  {

    @InjectView(R.id.company_cost_trend_listview)
    ListView companyCostDistributionListView;

    CostTypeDistributionViewHolder viewHolder;

    DistributionListAdapter adapter;
    ApiRequest chartRequest;
    ApiRequest costCenterRequest;

    /**
     * Read from the intent; shown in the cost-center text only when non-empty, otherwise the
     * layout's own text stays.
     */
    String costCenterName;

    ChartModel chartModel;
    /**
     * 0 means no cost center; loadChart and loadCostCenters send the id only when it is above 0.
     */
    int costCenterId = 0;
    /**
     * Filled by the cost-center reply, which appends to it; loadCostCenters runs only from
     * onCreate. The picker reads its titles from here and does nothing while the list is empty.
     */
    List<CostCenterModel> costCenters = new ArrayList<CostCenterModel>();

    /**
     * Both ends take the current time when the activity object is created, so the first chart
     * request covers a range that starts and ends at that time.
     */
    public Date startDate = Calendar.getInstance().getTime();
    public Date endDate = Calendar.getInstance().getTime();

    private void initView() {

        // A missing or empty extra gives 0; otherwise the string must be an integer, e.g. "42"
        // gives 42, and Integer.parseInt throws NumberFormatException on anything else.
        costCenterId = TextUtils.isEmpty(getIntent().getStringExtra("cost_center_id")) ? 0 : Integer.parseInt(getIntent()
                .getStringExtra("cost_center_id"));
        costCenterName = getIntent().getStringExtra("cost_center_name");

        getTitleBar().setTitle((CharSequence) getString(R.string.chart_costcenter_proportion));
        View headerview = LayoutInflater.from(this).inflate(R.layout.company_cost_type_distribution_item, null);
        // The holder's constructor binds the header views, writes the date texts and initializes
        // the chart, so it must run before the list title text is set below.
        viewHolder = new CostTypeDistributionViewHolder(headerview);
        viewHolder.listTitleName.setText(getString(R.string.budget_expense_account));
        // Adding a header shifts list positions by one; the adapter that onItemClick reads through
        // parent accounts for that.
        companyCostDistributionListView.addHeaderView(headerview);
        adapter = new DistributionListAdapter(this, false);
        companyCostDistributionListView.setAdapter(adapter);
        companyCostDistributionListView.setOnItemClickListener(this);
        companyCostDistributionListView.setSelector(new ColorDrawable(0));
        // The chart request goes out before onCreate sends the cost-center request; the two
        // replies are handled independently.
        loadChart();
    }

    /**
     * 加载成本中心
     */
    private void loadCostCenters() {
        costCenterRequest = new ApiRequest(ApiEndpoints.costCenterItems, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        if (costCenterId > 0) {
            params.put("cost_center_id", String.valueOf(costCenterId));
        }
        costCenterRequest.setParams(params);
        getApiClient().execute(costCenterRequest, this);
    }

    @Override
    public void onRequestStart(Request request) {
        // The start notification goes to onRequestSucceeded, which is empty, so starting a request
        // changes nothing on screen.
        onRequestSucceeded((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int outOfContent) {
        // The cast makes Java pick the BaseRequest overload below, so this is not a recursive
        // call.
        onRequestProgress((BaseRequest) request, progress, outOfContent);
    }

    @Override
    public void handleError(Request request, Response exception) {
        onRequestFailed((BaseRequest) request, (BaseResponse) exception);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        onRequestResponse((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestSucceeded(BaseRequest request) {
    }

    public void onRequestProgress(BaseRequest request, int progress, int outOfContent) {
    }

    public void onRequestResponse(BaseRequest request, BaseResponse response) {
        // These are identity checks. loadChart replaces chartRequest on each call, so a late reply
        // to an earlier chart request matches neither branch and is dropped.
        if (request == chartRequest) {
            // Status 0 is the success case; any other status falls to the failure branch below,
            // which shows the server's message.
            if (response.getResult().status == 0) {
                chartModel = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
                // A reply with no categories counts as no data: the chart is reset and shows the
                // no-data text, the list title hides and the list empties.
                if (chartModel == null || chartModel.xAxis == null || chartModel.xAxis.length == 0) {
                    // 饼图或者列表加载本地失败恢复页
                    viewHolder.chartsPieChart.clear();
                    viewHolder.chartsPieChart.initChart();
                    viewHolder.chartsPieChart.setChartFailed(getString(R.string.no_data));

                    viewHolder.listTitleLayout.setVisibility(View.GONE);
                    viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);

                    adapter.setItems(new ArrayList<SeriesDetailModel>());// 刷新适配器，本地啥也不加载
                    adapter.notifyDataSetChanged();
                } else {
                    viewHolder.listTitleLayout.setVisibility(View.VISIBLE);
                    viewHolder.listTitleLayoutBottomLine.setVisibility(View.VISIBLE);

                    viewHolder.chartsPieChart.loadData(this, null, chartModel, false);

                    // Rows are rebuilt only when the first series has both yAxis and yRatio;
                    // otherwise the list keeps the rows it had.
                    if (chartModel != null && chartModel.series != null && chartModel.xAxis != null) {
                        if (chartModel.series.get(0).yAxis != null && chartModel.series.get(0).yRatio != null) {
                            buildSeriesList();
                        }
                    }
                }
            } else {
                // 请求失败，展示请求失败的状态页面
                showToast(response.getResult().message);
                viewHolder.chartsPieChart.setChartFailed(getString(R.string.chart_request_fail));// 绘制网络请求失败的信息
                adapter.setItems(new ArrayList<SeriesDetailModel>());// 刷新适配器，本地啥也不加载
                adapter.notifyDataSetChanged();
                viewHolder.listTitleLayout.setVisibility(View.GONE);
                viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
            }
        } else if (request == costCenterRequest) {
            // A non-zero status is ignored here, and onRequestFailed handles only the chart
            // request, so a failed load leaves costCenters empty and the picker does nothing.
            if (response.getResult().status == 0) {
                CostCenterListModel costCenterItemModel = JsonHelper.fromJson(response.getResult().data, CostCenterListModel.class);
                if (costCenterItemModel != null && costCenterItemModel.list != null && costCenterItemModel.list.size() > 0) {
                    costCenters.addAll(costCenterItemModel.list);
                }
            }
        }
    }

    /**
     * Gives the same failure state as a non-zero chart status, but without a toast; failures of
     * other requests are ignored.
     */
    public void onRequestFailed(BaseRequest request, BaseResponse response) {
        if (request == chartRequest) {
            // 请求失败，展示请求失败的状态页面
            viewHolder.chartsPieChart.setChartFailed(getString(R.string.chart_request_fail));// 绘制网络请求失败的信息
            adapter.setItems(new ArrayList<SeriesDetailModel>());// 刷新适配器，本地啥也不加载
            adapter.notifyDataSetChanged();
            viewHolder.listTitleLayout.setVisibility(View.GONE);
            viewHolder.listTitleLayoutBottomLine.setVisibility(View.GONE);
        }
    }

    public void loadChart() {
        // Each call creates a new request object and stores it, so only the reply to the latest
        // call is applied.
        chartRequest = new ApiRequest(ApiEndpoints.reportCostSummary, "POST");
        HashMap<String, String> params = new HashMap<String, String>();

        // The detail screen sends the same item_type with its own request.
        params.put("item_type", String.valueOf(15));

        if (startDate != null) {
            // Dates use the same DateUtils format as the extras passed to the detail screen, which
            // sends them on unchanged.
            params.put("start_date", DateUtils.formatDate(startDate, 3));
        }

        if (endDate != null) {
            params.put("end_date", DateUtils.formatDate(endDate, 3));
        }

        if (costCenterId > 0) { //-1,0为未选状态
            params.put("cost_center_id", String.valueOf(costCenterId));
        }

        chartRequest.setParams(params);
        getApiClient().execute(chartRequest, this);

    }

    /**
     * One row per x-axis category, taking the value and ratio at the same index from the first
     * series; the yAxis, yRatio and xIds arrays must be at least as long as xAxis, or this throws
     * ArrayIndexOutOfBoundsException. Example: three categories use colors 0, 1 and 2, matching the
     * pie slices in the same order; the colors repeat after the last one, as the slices' do.
     */
    public void buildSeriesList() {
        List<SeriesDetailModel> list = new ArrayList<SeriesDetailModel>();
        for (int i = 0; i < chartModel.xAxis.length; i++) {
            SeriesDetailModel item = new SeriesDetailModel();
            item.name = chartModel.xAxis[i];
            item.yAxis = chartModel.series.get(0).yAxis[i];
            item.yRatio = chartModel.series.get(0).yRatio[i];
            item.xIds = chartModel.xIds[i];
            item.color = ChartColors.colors[i % ChartColors.colors.length];
            list.add(item);
        }
        adapter.setItems(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before binding, and binding must finish before
        // initView touches the list view.
        setContentView(R.layout.company_cost_trend_activity);

        ButterKnife.inject(this);
        initView();
        loadCostCenters();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the header yields a null item from the header-aware adapter, so only data rows
        // open the detail screen.
        SeriesDetailModel item = (SeriesDetailModel) parent.getAdapter().getItem(position);
        if (item!= null){
            Intent intent = new Intent(this, CostTypeDistributionDetailActivity.class);
            intent.putExtra("subject_name", item.name);
            // The detail screen builds its request from these five extras; the id is the
            // category's xIds entry.
            intent.putExtra("subject_id", item.xIds);
            intent.putExtra("start_date", DateUtils.formatDate(startDate, 3));
            intent.putExtra("end_date", DateUtils.formatDate(endDate, 3));
            // Unlike loadChart, this always passes the id, so no cost center is sent as "0".
            intent.putExtra("cost_center_id", String.valueOf(costCenterId));
            startActivity(intent);
        }
    }

    /**
     * An inner, non-static class: it reads and writes the activity's dates, costCenterId and
     * costCenters directly, and handles clicks on the header's date and cost-center layouts.
     */
    class CostTypeDistributionViewHolder implements View.OnClickListener {
        @InjectView(R.id.company_cost_distribution_charts_piehart)
        QCPieChart chartsPieChart;

        @InjectView(R.id.company_cost_distribution_start_time_year_text)
        TextView startTimeYearText;
        @InjectView(R.id.company_cost_distribution_start_time_month_text)
        TextView startTimeMonthText;
        @InjectView(R.id.company_cost_distribution_end_time_year_text)
        TextView endTimeYearText;
        @InjectView(R.id.company_cost_distribution_end_time_month_text)
        TextView endTimeMonthText;
        @InjectView(R.id.company_cost_distribution_department)
        TextView departmentText;
        @InjectView(R.id.company_cost_distribution_list_title_name)
        TextView listTitleName;
        @InjectView(R.id.list_title_layout)
        LinearLayout listTitleLayout;
        @InjectView(R.id.list_title_layout_bottom_line)
        View listTitleLayoutBottomLine;

        public CostTypeDistributionViewHolder(View view) {
            ButterKnife.inject(this, view);
            bindDates();
            chartsPieChart.initChart();
            if (!TextUtils.isEmpty(costCenterName)) {
                departmentText.setText(costCenterName);
            }
        }

        public void bindDates() {
            startTimeYearText.setText(DateUtils.formatYear(startDate));
            startTimeMonthText.setText(DateUtils.formatMonthAbbr(startDate));
            endTimeYearText.setText(DateUtils.formatYear(endDate));
            endTimeMonthText.setText(DateUtils.formatMonthAbbr(endDate));
        }

        public void showDatePicker() {
            MonthRangePickerDialog monthRangePickerDialog = new MonthRangePickerDialog(CostTypeDistributionActivity.this);
            monthRangePickerDialog.setMonthRange(12);
            monthRangePickerDialog.setMinMonthInterval(1);
            monthRangePickerDialog.setStartDate(startDate);
            monthRangePickerDialog.setEndDate(endDate);
            monthRangePickerDialog.setListener(new MonthRangePickerDialog.OnRangeSelectedListener() {
                @Override
                public void onRangeSelected(Date start, Date end) {
                    // The new range is stored before loadChart so that the request and later
                    // detail taps use it.
                    startDate = start;
                    endDate = end;

                    startTimeYearText.setText(DateUtils.formatYear(start));
                    startTimeMonthText.setText(DateUtils.formatMonthAbbr(start));
                    endTimeYearText.setText(DateUtils.formatYear(end));
                    endTimeMonthText.setText(DateUtils.formatMonthAbbr(end));

                    loadChart();
                }
            });
            monthRangePickerDialog.show();
        }

        public void showCostCenterPicker() {
            // Returns quietly if the cost centers have not loaded or their request failed.
            if (costCenters == null || costCenters.size() == 0)
                return;

            String[] items = new String[costCenters.size()];
            for (int i = 0; i < costCenters.size(); ++i) {
                items[i] = costCenters.get(i).title;
            }

            // The picker gets the cost-center titles, the current cost-center text and the prompt
            // string.
            SelectNumberPickerView picker = new SelectNumberPickerView(CostTypeDistributionActivity.this,
                    items, departmentText.getText().toString(), getString(R.string.chart_select_costcenter));
            picker.setOnValueSelectedListener(new SelectNumberPickerView.OnValueSelectedListener() {
                @Override
                public void onValueSelected(String value) {
                    departmentText.setText(value);

                    for (int i = 0; i < costCenters.size(); ++i) {
                        // Titles are matched in order, so with duplicate titles the first one's id
                        // wins; with no match the text changes but the id and chart stay as they
                        // were.
                        if (value.equals(costCenters.get(i).title)) {
                            costCenterId = costCenters.get(i).costCenterId;
                            loadChart();
                            break;
                        }
                    }

                }
            });
        }

        @Override
        @OnClick({R.id.company_cost_distribution_date_layout, R.id.company_chart_cost_distribution_department_layout})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.company_cost_distribution_date_layout:
                    showDatePicker();
                    break;
                case R.id.company_chart_cost_distribution_department_layout:
                    showCostCenterPicker();
                    break;
            }
        }
    }

}
