/*
 * Lists cost details for one entry picked on the distribution screen, using the department id,
 * dates and cost type taken from the launching intent's extras. requestDetails posts these
 * together with sortOrder. handleResponse flattens the answer into a sequence of date markers,
 * each followed by its cost entries, for CostTrendAdapter. Tapping the time layout toggles
 * sortOrder between "0" and "1", swaps the arrow image and requests the data again. The loading
 * view shows until the first answer and offers a retry after a failure.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.callback.ViewCallback;
import com.zalmevio.columbus.chart.adapter.CostTrendAdapter;
import com.zalmevio.columbus.chart.model.CostDistributionDetailItemModel;
import com.zalmevio.columbus.chart.model.CostDistributionDetailListModel;
import com.zalmevio.columbus.chart.model.CostDistributionModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 部门费用分布详细列表
 *
 */
public class DepartmentCostDistributionDetailActivity extends BaseActivity
        implements View.OnClickListener, ViewCallback, RequestListener {

    @InjectView(R.id.cost_distribution_list_view)
    ListView listView;

    @InjectView(R.id.cost_distribution_loading_view)
    LoadingView loadingView;

    @InjectView(R.id.company_chart_cost_trend_department)
    TextView department;

    @InjectView(R.id.company_chart_cost_trend_cost_time_img)
    ImageView timeImg;

    ApiRequest detailRequest;
    /**
     * The launching intent is kept so that requestDetails can re-read its extras on every retry or
     * sort change.
     */
    Intent intent;
    CostTrendAdapter adapter;
    /**
     * The same list is reused: it is cleared and refilled on each successful answer.
     */
    List<Object> items = new ArrayList<Object>();
    /**
     * Sent as sort; onClick flips it between "0" and "1".
     */
    String sortOrder = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_distribution_detail_activity);
        // Must run before initViews, which uses the injected loading view, list and label.
        ButterKnife.inject(this);

        intent = this.getIntent();
        initViews();
    }

    private void initViews() {
        // The loading state is shown only here; later requests from sort toggles do not show it
        // again.
        loadingView.showLoading();
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {

            @Override
            public void OnLoadingFailedClick(View view) {
                // A retry repeats the request with the same extras and the current sortOrder.
                requestDetails();
            }

            @Override
            public void OnLoadingEmptyClick(View view) {
            }
        });

        this.getTitleBar().setTitle((CharSequence) intent.getStringExtra("department_name"));
        adapter = new CostTrendAdapter(this, "cost_distribution_detail");
        requestDetails();
        listView.setAdapter(adapter);
        department.setText(getString(R.string.cost_type));

    }

    public void handleResponse(BaseRequest request, BaseResponse response) {
        // Dismissed for every answer, including a non-zero status or a stale request; in those
        // cases the list keeps its previous rows.
        loadingView.dismiss();
        if (request == detailRequest && response.getResult().status == 0) {
            CostDistributionDetailListModel listModel = JsonHelper.fromJson(response.getResult().data,
                    CostDistributionDetailListModel.class);
            if (listModel != null && listModel.list != null) {
                // Flattening example: two groups with 2 and 1 costs give [date1, cost, cost,
                // date2, cost], which is 5 items.
                items.clear();
                for (int i = 0; i < listModel.list.size(); i++) {
                    CostDistributionDetailItemModel model = listModel.list.get(i);
                    items.add(model.date);
                    // A group with a null costList adds only its date entry.
                    if (model.costList != null) {
                        for (int j = 0; j < model.costList.size(); j++) {
                            CostDistributionModel detailModel = model.costList.get(j);
                            items.add(detailModel);
                        }
                    }
                }
                adapter.setItems(items);
            }
        }

    }

    /**
     * Any failure switches the loading view to its failed state, whose click calls requestDetails
     * again.
     */
    public void handleFailure(BaseRequest request, BaseResponse response) {
        loadingView.showFailed(response.getError(), null);
    }

    public void requestDetails() {

        // A new request object each time; handleResponse accepts only an answer whose request is
        // this object.
        detailRequest = new ApiRequest(ApiEndpoints.reportDepartmentDetail,"POST");
        HashMap<String, String> params = new HashMap<String, String>();
        // Every value is re-read from the intent; a missing extra puts null into the map under its
        // key.
        params.put("department_id", intent.getStringExtra("department_id"));
        params.put("start_date", intent.getStringExtra("start_date"));
        params.put("end_date", intent.getStringExtra("end_date"));
        params.put("cost_type", intent.getStringExtra("cost_type"));
        params.put("sort", sortOrder);
        detailRequest.setParams(params);
        this.getApiClient().execute(detailRequest, this);
    }

    @OnClick({R.id.company_chart_cost_trend_cost_time_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_chart_cost_trend_cost_time_layout:
                // Any value other than "0" counts as the second state, so the next tap resets it
                // to "0".
                if (sortOrder.equals("0")) {
                    sortOrder = "1";
                    timeImg.setImageResource(R.drawable.cost_time_up);
                } else {
                    timeImg.setImageResource(R.drawable.cost_time);
                    sortOrder = "0";
                }

                requestDetails();
                break;
        }

    }

    @Override
    public void showResultWithCode(BaseResponse response, int requestCode) {
        // Only dismisses the loading view; the response and code are not used.
        loadingView.dismiss();

    }

    @Override
    public void showError(int supportBtn, String message, String typeCodes) {

    }

    @Override
    public void onRequestStart(Request request) {
        // The casts assume the client passes BaseRequest and BaseResponse objects, or they throw.
        onRequestStart((BaseRequest) request);

    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        onRequestProgress((BaseRequest) request, current, total);

    }

    @Override
    public void handleError(Request request, Response response) {
        handleFailure((BaseRequest) request, (BaseResponse) response);

    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);

    }

    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void showResult(BaseResponse response) {
        loadingView.showFailed(response.getError(), null);

    }

    public void onRequestProgress(BaseRequest request, int current, int total) {

    }

}
