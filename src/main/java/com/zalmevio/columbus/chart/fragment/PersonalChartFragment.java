/*
 * Shows a user's personal expense dashboard: six overview figures, a stacked bar chart of the cost
 * trend and a pie chart of the cost summary with a grid beside it. onCreateView inflates the
 * layout, binds the views and prepares both charts. onActivityCreated then either sends one
 * request per dataset or redraws from models already parsed earlier. All three requests report
 * back through the RequestListener callbacks, which are cast to the BaseRequest overloads and
 * matched by identity against the stored ApiRequest fields. Two "more" buttons open the trend and
 * distribution activities.
 */
package com.zalmevio.columbus.chart.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseFragment;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.chart.activity.PersonalCostDistributionActivity;
import com.zalmevio.columbus.chart.activity.PersonalCostTrendActivity;
import com.zalmevio.columbus.chart.model.ChartModel;
import com.zalmevio.columbus.chart.model.PersonalChartModel;
import com.zalmevio.columbus.chart.widget.QCBarChart;
import com.zalmevio.columbus.chart.widget.QCPieChart;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;

import java.util.HashMap;

public class PersonalChartFragment extends BaseFragment implements
        View.OnClickListener, RequestListener {

    @InjectView(R.id.personal_chart_cost_total_layout)
    LinearLayout costTotalLayout;
    @InjectView(R.id.personal_chart_cost_total_text)
    TextView costTotalText;
    @InjectView(R.id.personal_chart_cost_count_layout)
    LinearLayout costCountLayout;
    @InjectView(R.id.personal_chart_cost_count_text)
    TextView costCountText;
    @InjectView(R.id.personal_chart_expense_count_layout)
    LinearLayout expenseCountLayout;
    @InjectView(R.id.personal_chart_expense_count_text)
    TextView expenseCountText;
    @InjectView(R.id.personal_chart_trip_count_layout)
    LinearLayout tripCountLayout;
    @InjectView(R.id.personal_chart_trip_count_text)
    TextView tripCountText;
    @InjectView(R.id.personal_chart_unapprove_total_layout)
    LinearLayout unApproveTotalLayout;
    @InjectView(R.id.personal_chart_unapprove_total_text)
    TextView unApproveTotalText;
    @InjectView(R.id.personal_chart_approving_total_layout)
    LinearLayout approvingTotalLayout;
    @InjectView(R.id.personal_chart_approving_total_text)
    TextView approvingTotalText;
    @InjectView(R.id.personal_chart_cost_trend_bar_chart)
    QCBarChart costTrendBarChart;
    @InjectView(R.id.personal_chart_cost_summary_pie_chart)
    QCPieChart costSummaryPieChart;
    @InjectView(R.id.personal_chart_cost_summary_wrap_view)
    GridView costSummaryWrapView;
    @InjectView(R.id.personal_chart_cost_summary_line_view)
    View costSummaryLineView;

    /**
     * These models are filled when a successful response arrives and are never cleared, so a
     * recreated view is redrawn from them without another request.
     */
    ChartModel costTrendChart;
    ChartModel costSummaryChart;
    PersonalChartModel personalChart;

    /**
     * The request objects are kept so that callbacks can find which dataset a response belongs to
     * by reference comparison.
     */
    private ApiRequest personalChartRequest;
    private ApiRequest costTrendRequest;
    private ApiRequest costSummaryRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_chart,
                container, false);
        // Binding must come before initCharts, because initCharts reads the injected chart and
        // grid fields.
        ButterKnife.inject(this, view);

        initCharts();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each dataset is handled on its own: a null model means it has not been received yet, so
        // it is requested; otherwise the cached model is drawn straight away.
        if (personalChart == null) {
            requestPersonalChart();
        } else {
            showPersonalChart(personalChart);
        }

        if (costTrendChart == null) {
            requestCostTrend();
        } else {
            costTrendBarChart.setChartData(getActivity(), costTrendChart);
            // The cached trend chart is non-null here, but it can still have no x-axis entries. In
            // that case the "no data" message replaces the chart that was just set.
            if (costTrendChart.xAxis == null || costTrendChart.xAxis.length == 0) {
                costTrendBarChart.setChartFailed(getString(R.string.no_data));
            }
        }

        if (costSummaryChart == null) {
            requestCostSummary();
        } else {
            costSummaryPieChart.loadData(getActivity(), costSummaryWrapView, costSummaryChart);
            // The separator line is shown first and hidden again below when the summary has no
            // x-axis entries.
            costSummaryLineView.setVisibility(View.VISIBLE);
            if (costSummaryChart.xAxis == null || costSummaryChart.xAxis.length == 0) {
                costSummaryPieChart.setChartFailed(getString(R.string.no_data));
                costSummaryLineView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the requests means a response that arrives later matches none of the three
        // identity checks in onRequestResponse or onRequestFailed, so no view gets updated.
        personalChartRequest = null;
        costSummaryRequest = null;
        costTrendRequest = null;
    }

    public void initCharts() {
        // The grid is made non-focusable. It is handed to the pie chart in loadData.
        costSummaryWrapView.setFocusable(false);
        costTrendBarChart.initStackedBarChart();
        costSummaryPieChart.initChart();
    }

    public void requestPersonalChart() {
        // The overview request has no parameters. Its result fills the six figures through
        // showPersonalChart.
        personalChartRequest = new ApiRequest(
                ApiEndpoints.reportUserOverview,
                "POST", 5);
        getApiClient().execute(personalChartRequest, this);
    }

    public void requestCostTrend() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The trend and summary requests send the same item_type value, the string "13", so both
        // charts are built from the same item type.
        params.put("item_type", String.valueOf(13));
        costTrendRequest = new ApiRequest(
                ApiEndpoints.reportTrendSummaryTwo,
                "POST");
        costTrendRequest.setParams(params);
        getApiClient().execute(costTrendRequest, this);
    }

    public void requestCostSummary() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("item_type", String.valueOf(13));
        costSummaryRequest = new ApiRequest(
                ApiEndpoints.reportCostSummaryTwo,
                "POST");
        costSummaryRequest.setParams(params);
        getApiClient().execute(costSummaryRequest, this);
    }

    @Override
    @OnClick({R.id.personal_chart_cost_trend_more,
            R.id.personal_chart_cost_year_more})
    public void onClick(View v) {
        // Only the two "more" button ids are handled, and any other view id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.personal_chart_cost_trend_more:
                Intent costTrendIntent = new Intent(getActivity(),
                        PersonalCostTrendActivity.class);
                startActivity(costTrendIntent);
                break;
            case R.id.personal_chart_cost_year_more:
                Intent costDistributionIntent = new Intent(getActivity(),
                        PersonalCostDistributionActivity.class);
                startActivity(costDistributionIntent);
                break;
        }
    }

    public void showPersonalChart(PersonalChartModel personalChart) {

        // A null model changes nothing, so the figure layouts keep whatever visibility and text
        // they already had.
        if (personalChart != null) {

            costTotalLayout.setVisibility(View.VISIBLE);
            // Money amounts such as the cost total, unapproved total and approving total go
            // through formatCompact, while the three counts are shown as plain integers.
            costTotalText.setText(
                    NumberFormatUtils.formatCompact(personalChart.costTotal));

            costCountLayout.setVisibility(View.VISIBLE);
            costCountText.setText(String.valueOf(personalChart.costCount));

            expenseCountLayout.setVisibility(View.VISIBLE);
            expenseCountText.setText(String.valueOf(personalChart.expenseCount));

            tripCountLayout.setVisibility(View.VISIBLE);
            tripCountText.setText(String.valueOf(personalChart.tripCount));

            unApproveTotalLayout.setVisibility(View.VISIBLE);
            unApproveTotalText.setText(NumberFormatUtils.formatCompact(personalChart.unapproveTotal));

            approvingTotalLayout.setVisibility(View.VISIBLE);
            approvingTotalText.setText(NumberFormatUtils.formatCompact(personalChart.approvingTotal));
        }
    }

    @Override
    public void onRequestStart(Request request) {
        // The client's generic Request and Response are cast to the BaseRequest and BaseResponse
        // overloads, which throws if the client ever passes another type. The start and progress
        // overloads do nothing.
        this.onRequestStart((BaseRequest) request);
    }

    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(Request request, int streamedReceived,
                                  int totalReceivedSize) {
        this.onRequestProgress((BaseRequest) request, streamedReceived,
                totalReceivedSize);
    }

    public void onRequestProgress(BaseRequest request, int streamedReceived,
                                  int totalReceivedSize) {

    }

    @Override
    public void handleError(Request request, Response error) {
        this.onRequestFailed((BaseRequest) request, (BaseResponse) error);
    }

    /**
     * Only the two chart requests react to a transport failure by showing the request-failed
     * message. A failed overview request leaves the figures untouched.
     */
    public void onRequestFailed(BaseRequest request, BaseResponse error) {
        if (request == costSummaryRequest) {
            costSummaryPieChart.setChartFailed(getString(R.string.chart_request_fail));
        }
        if (request == costTrendRequest) {
            costTrendBarChart.setChartFailed(getString(R.string.chart_request_fail));
        }
    }

    @Override
    public void handleResponse(Request request, Response response) {
        this.onRequestResponse((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestResponse(BaseRequest request, BaseResponse response) {

        // The result is read once and then checked against each stored request in turn, so one
        // response can affect at most the branch whose request it is.
        ResultModel model = response.getResult();

        if (request == personalChartRequest) {
            // For the overview, a status of 0 is the only case that parses and shows data. Any
            // other status is silently ignored, with no failure message.
            if (model.status == 0) {
                Logger.debug(model.data.toString());
                personalChart = JsonHelper.fromJson(model.data, PersonalChartModel.class);
                showPersonalChart(personalChart);
            }
        }

        if (request == costSummaryRequest) {
            if (model.status == 0) {

                // A status of 0 parses the summary and loads it, and any other status shows the
                // request-failed message instead.
                costSummaryChart = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
                costSummaryPieChart.loadData(getActivity(), costSummaryWrapView, costSummaryChart);
                costSummaryLineView.setVisibility(View.VISIBLE);

                // For example, a summary whose xAxis has length 0 first loads, then shows "no
                // data" and hides the separator line again. A null model ends the same way.
                if (costSummaryChart == null || costSummaryChart.xAxis == null || costSummaryChart.xAxis.length == 0) {
                    costSummaryPieChart.setChartFailed(getString(R.string.no_data));
                    costSummaryLineView.setVisibility(View.GONE);
                }
            } else {
                costSummaryPieChart.setChartFailed(getString(R.string.chart_request_fail));
            }
        }

        if (request == costTrendRequest) {
            if (model.status == 0) {
                costTrendChart = JsonHelper.fromJson(response.getResult().data, ChartModel.class);
                costTrendBarChart.setChartData(getActivity(),
                        costTrendChart);
                // The trend branch follows the summary branch: an empty or missing xAxis shows "no
                // data" over the chart just set, and a non-zero status shows the request-failed
                // message.
                if (costTrendChart == null || costTrendChart.xAxis == null || costTrendChart.xAxis.length == 0) {
                    costTrendBarChart.setChartFailed(getString(R.string.no_data));
                }
            } else {
                costTrendBarChart.setChartFailed(getString(R.string.chart_request_fail));
            }
        }
    }

}
