/*
 * Shows one cost center's charts: a cost trend bar chart, two pie charts with legend grids for the
 * split by department and by cost type, and annual and monthly expense totals. onCreateView
 * inflates the layout and injects the views; onActivityCreated then reads the arguments, prepares
 * the charts and, for each chart, either requests its data or redraws a model kept from an earlier
 * view, while the totals are always requested again. All four requests report back to this
 * fragment, which tells them apart by comparing the incoming request with the stored request
 * fields. The "more" buttons open the detail screens.
 */
package com.zalmevio.columbus.chart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.util.DateUtils;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.chart.activity.CostTrendActivity;
import com.zalmevio.columbus.chart.activity.CostTypeDistributionActivity;
import com.zalmevio.columbus.chart.activity.DepartmentCostDistributionActivity;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.widget.QCBarChart;
import com.zalmevio.columbus.chart.widget.QCPieChart;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.costcenter.model.OverViewModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.widget.MeasuredGridView;

import java.util.Date;
import java.util.HashMap;

public class CostCenterCharFragment extends BaseFragment implements View.OnClickListener, RequestListener {

    @InjectView(R.id.company_chart_layout_cost_trend_chart)
    QCBarChart companyChartLayoutCostTrendChart;
    @InjectView(R.id.company_chart_layout_cost_distribution_chart)
    QCPieChart companyChartLayoutCostDistributionChart;
    @InjectView(R.id.company_chart_layout_cost_type_distribution_chart)
    QCPieChart companyChartLayoutCostTypeDistributionChart;
    @InjectView(R.id.company_chart_layout_cost_study_layout)
    MeasuredGridView companyChartLayoutCostStudyLayout;
    @InjectView(R.id.company_chart_layout_cost_type_study_layout)
    MeasuredGridView companyChartLayoutCostTypeStudyLayout;
    @InjectView(R.id.company_chart_layout_cost_distribution_chart_layout)
    LinearLayout costDistributionChartLayout;
    @InjectView(R.id.company_chart_layout_cost_type_distribution_chart_layout)
    LinearLayout costTypeDistributionChartLayout;
    @InjectView(R.id.company_chart_cost_distribution_txt)
    TextView distributionTxt;
    @InjectView(R.id.company_chart_cost_type_distribution_txt)
    TextView costTypeDistributionTxt;
    @InjectView(R.id.annual_expense_txt)
    TextView annualExpenseTxt;
    @InjectView(R.id.monthly_expense_txt)
    TextView monthlyExpenseTxt;

    /**
     * Each field holds the last request sent of its kind and is the key the response and failure
     * handlers match against by identity; a newer request of the same kind replaces it, so a reply
     * to the older one no longer matches.
     */
    ApiRequest trendRequest, distributionRequest, typeDistributionRequest, overviewRequest;

    /**
     * The "0" default is replaced in initData by the "cost_center_id" argument, which may be null;
     * requests add the id only when it is non-empty, and onClick forwards it as it is.
     */
    String costCenterId = "0", costCenterName;

    /**
     * Parsed replies, kept across view recreation: null means the chart has not loaded yet, while
     * a model with an empty xAxis means it loaded with no data.
     */
    ChartModel trendModel, distributionModel, typeDistributionModel;

    //view initialization
    private void initData() {
        // Arguments must be set when the fragment is created; with no Bundle the first getString
        // call throws.
        Bundle params = getArguments();
        costCenterId = params.getString("cost_center_id");
        costCenterName = params.getString("cost_center_name");
        // The cost-type caption names the month of the device clock at the moment the view is
        // created.
        costTypeDistributionTxt.setText(getString(R.string.chart_month_expense_subject_proportion, DateUtils.formatMonthAbbr(new Date())));
        // The charts are initialized before any data can arrive, since the requests are sent only
        // after initData returns.
        companyChartLayoutCostTrendChart.initChart();
        companyChartLayoutCostDistributionChart.initChart();
        companyChartLayoutCostTypeDistributionChart.initChart();
    }

    private void requestTrend() {
        // Trend for this cost center; the same item_type value is sent with the cost-type request
        // below.
        trendRequest = new ApiRequest(ApiEndpoints.reportTrendSummary, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("item_type", String.valueOf(15));
        // With no id the key is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(costCenterId))
            params.put("cost_center_id", costCenterId);
        trendRequest.setParams(params);
        getApiClient().execute(trendRequest, this);
    }

    /**
     * The department split of the current month over all cost types, as the department screen
     * opened by "more" first shows it.
     */
    private void requestDistribution() {
        distributionRequest = new ApiRequest(ApiEndpoints.reportCostCenterSummary, "POST");
        HashMap<String, String> params = new HashMap<>();
        // Both bounds are formatted from the current date with the same format code, and unlike
        // the other chart requests no cost_center_id is added.
        params.put("start_date", DateUtils.formatDate(new Date(), 3));
        params.put("end_date", DateUtils.formatDate(new Date(), 3));
        params.put("cost_type", "0");
        distributionRequest.setParams(params);
        getApiClient().execute(distributionRequest, this);
    }

    private void requestTypeDistribution() {
        typeDistributionRequest = new ApiRequest(ApiEndpoints.reportCostSummary, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("item_type", String.valueOf(15));
        if (!TextUtils.isEmpty(costCenterId))
            params.put("cost_center_id", costCenterId);
        typeDistributionRequest.setParams(params);
        getApiClient().execute(typeDistributionRequest, this);
    }

    /**
     * Public and never cached: its reply has a success branch only, so when it fails the totals
     * keep their previous text.
     */
    public void requestOverview() {
        overviewRequest = new ApiRequest(ApiEndpoints.costCenterOverview, "POST");
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(costCenterId))
            params.put("cost_center_id", costCenterId);
        overviewRequest.setParams(params);
        getApiClient().execute(overviewRequest, this);
    }

    @Override
    public void onRequestStart(Request request) {
        // The cast makes Java pick the BaseRequest overload below; without it this call would
        // resolve to itself and recurse.
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int uploadedSize, int totalSize) {
        handleProgress((BaseRequest) request, uploadedSize, totalSize);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        // Casting both arguments selects the typed overload, which holds all the dispatch.
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Empty: request starts and upload progress change nothing on screen.
     */
    public void onRequestStart(BaseRequest request) {
    }

    public void handleProgress(BaseRequest request, int uploadedSize, int totalSize) {
    }

    /**
     * Each reply is handled by the branch whose stored field is that same request object. A status
     * of 0 counts as success and the data is parsed into a model, which is also kept for later
     * view recreation; any other status marks that chart as failed.
     */
    public void handleResponse(BaseRequest request, BaseResponse response) {
        if (request == trendRequest) {
            if (response.getResult().status == 0) {
                trendModel = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
                // A null model, a null xAxis and a zero-length xAxis all count as empty; for
                // example xAxis = [] shows the no-data text instead of bars.
                if (trendModel != null && trendModel.xAxis != null && trendModel.xAxis.length != 0) {
                    companyChartLayoutCostTrendChart.setChartData(getActivity(), trendModel);
                } else {
                    // invalidate forces a redraw so the no-data text replaces whatever the chart
                    // drew before.
                    companyChartLayoutCostTrendChart.setNoDataText(getString(R.string.no_data));
                    companyChartLayoutCostTrendChart.invalidate();
                }
            } else {
                //错误处理
                companyChartLayoutCostTrendChart.setChartFailed(getString(R.string.chart_request_fail));
            }
        }

        if (request == distributionRequest) {
            if (response.getResult().status == 0) {
                distributionModel = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
                if (distributionModel != null && distributionModel.xAxis != null && distributionModel.xAxis.length != 0) {
                    // The wrapper holding the pie chart and its legend becomes visible only once
                    // there is data; loadData also fills the legend grid passed to it.
                    costDistributionChartLayout.setVisibility(View.VISIBLE);
                    companyChartLayoutCostDistributionChart.loadData(getActivity(),
                            companyChartLayoutCostStudyLayout, distributionModel, false);
                } else {
                    companyChartLayoutCostDistributionChart.setNoDataText(getString(R.string.no_data));
                    companyChartLayoutCostDistributionChart.invalidate();
                }
            } else {
                companyChartLayoutCostDistributionChart.setChartFailed(getString(R.string.chart_request_fail));
            }
        }

        if (request == typeDistributionRequest) {
            if (response.getResult().status == 0) {
                typeDistributionModel = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
                if (typeDistributionModel != null && typeDistributionModel.xAxis != null && typeDistributionModel.xAxis.length != 0) {
                    costTypeDistributionChartLayout.setVisibility(View.VISIBLE);
                    // Same flow as the department chart, but with the cost-type legend grid and
                    // the flag set to true.
                    companyChartLayoutCostTypeDistributionChart.loadData(getActivity(),
                            companyChartLayoutCostTypeStudyLayout, typeDistributionModel, true);
                } else {
                    companyChartLayoutCostTypeDistributionChart.setNoDataText(getString(R.string.no_data));
                    companyChartLayoutCostTypeDistributionChart.invalidate();
                }
            } else {
                companyChartLayoutCostTypeDistributionChart.setChartFailed(getString(R.string.chart_request_fail));
            }
        }
        if(request == overviewRequest){
            if(response.getResult().status == 0){
                // The totals have no kept model, which is why onActivityCreated requests them on
                // every view creation.
                OverViewModel model = JsonHelper.fromJson(response.getResult().data, OverViewModel.class);
                if(model != null){
                    if(!TextUtils.isEmpty(model.annualExpense)){
                        // Each amount is updated only when present and must parse as a number,
                        // since Double.parseDouble throws NumberFormatException otherwise; the
                        // compact form is shown after the ￥ sign.
                        annualExpenseTxt.setText("￥" + NumberFormatUtils.formatCompact(Double.parseDouble(model.annualExpense)));
                    }
                    if(!TextUtils.isEmpty(model.monthlyExpense)){
                        monthlyExpenseTxt.setText("￥"+NumberFormatUtils.formatCompact(Double.parseDouble(model.monthlyExpense)));
                    }
                }
            }
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        // Network errors reach the typed handler below through the same casts as handleResponse.
        handleFailure((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Marks the matching chart as failed; an error for overviewRequest matches no branch and
     * leaves the totals unchanged.
     */
    public void handleFailure(BaseRequest request, BaseResponse response) {
        if (request == trendRequest) {
            //错误处理
            companyChartLayoutCostTrendChart.setChartFailed(getString(R.string.chart_request_fail));
        }
        if (request == distributionRequest) {
            companyChartLayoutCostDistributionChart.setChartFailed(getString(R.string.chart_request_fail));
        }
        if (request == typeDistributionRequest) {
            companyChartLayoutCostTypeDistributionChart.setChartFailed(getString(R.string.chart_request_fail));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData has to run first: it sets costCenterId, which the requests read, and
        // initializes the charts the branches below draw into.
        initData();
        // The models outlive the view, so when the view is recreated, charts that already loaded
        // are not fetched again but drawn from the kept models.
        if(trendModel == null)
            requestTrend();
        else if (trendModel.xAxis != null && trendModel.xAxis.length != 0)
            companyChartLayoutCostTrendChart.setChartData(getActivity(), trendModel);
        else
            companyChartLayoutCostTrendChart.setNoDataText(getString(R.string.no_data));
        if(distributionModel == null)
            requestDistribution();
        else if (distributionModel.xAxis != null && distributionModel.xAxis.length != 0) {
            costDistributionChartLayout.setVisibility(View.VISIBLE);
            companyChartLayoutCostDistributionChart.loadData(getActivity(),
                    companyChartLayoutCostStudyLayout, distributionModel, false);
        } else
            companyChartLayoutCostDistributionChart.setNoDataText(getString(R.string.no_data));
        if(typeDistributionModel == null)
            requestTypeDistribution();
        else if (typeDistributionModel.xAxis != null && typeDistributionModel.xAxis.length != 0) {
            costTypeDistributionChartLayout.setVisibility(View.VISIBLE);
            companyChartLayoutCostTypeDistributionChart.loadData(getActivity(),
                    companyChartLayoutCostTypeStudyLayout, typeDistributionModel, true);
        } else
            companyChartLayoutCostTypeDistributionChart.setNoDataText(getString(R.string.no_data));

        requestOverview();
    }

    @OnClick({R.id.company_chart_cost_trend_more, R.id.company_chart_cost_distribution_more, R.id.company_chart_cost_type_distribution_more})
    @Override
    public void onClick(View v) {
        // The trend and cost-type screens receive the cost center id and name as extras; the
        // department screen is started with no extras.
        switch (v.getId()) {
            case R.id.company_chart_cost_trend_more: {
                Intent trendActivity = new Intent(getActivity(), CostTrendActivity.class);
                trendActivity.putExtra("cost_center_id", costCenterId);
                trendActivity.putExtra("cost_center_name", costCenterName);
                startActivity(trendActivity);
            }
            break;

            case R.id.company_chart_cost_distribution_more: {
                startActivity(new Intent(getActivity(), DepartmentCostDistributionActivity.class));
            }
            break;

            case R.id.company_chart_cost_type_distribution_more: {
                Intent trendActivity = new Intent(getActivity(), CostTypeDistributionActivity.class);
                trendActivity.putExtra("cost_center_id", costCenterId);
                trendActivity.putExtra("cost_center_name", costCenterName);
                startActivity(trendActivity);
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself;
        // injecting here binds the fields before onActivityCreated uses them.
        View view = inflater.inflate(R.layout.cost_center_char_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }
    @Override
    public void onDestroy() {
        // With the request fields nulled, a reply still in flight matches no branch in
        // handleResponse or handleFailure and is ignored.
        super.onDestroy();
        trendRequest = null;
        distributionRequest = null;
        typeDistributionRequest = null;
        overviewRequest = null;
    }
}
