/*
 * Lists the cost entries of one expense account, grouped under their dates, for the range and cost
 * center chosen on the distribution screen, and lets the user flip the sort order. onCreate keeps
 * the intent before initView, because initView and loadDetails read the subject, dates and cost
 * center from its extras. Each successful reply is flattened into the shared items list, a date
 * followed by that date's entries, and handed to CostTrendAdapter. The loading view covers the
 * first load and becomes a failure state whose tap retries loadDetails.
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
import com.zalmevio.columbus.chart.adapter.CostTrendAdapter;
import com.zalmevio.columbus.chart.model.CostDistributionDetailItemModel;
import com.zalmevio.columbus.chart.model.CostDistributionDetailListModel;
import com.zalmevio.columbus.chart.model.CostDistributionModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.widget.view.LoadingView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CostTypeDistributionDetailActivity extends BaseActivity implements View.OnClickListener, RequestListener{

    @InjectView(R.id.cost_distribution_list_view)
    ListView listView;

    @InjectView(R.id.cost_distribution_loading_view)
    LoadingView loadingView;

    @InjectView(R.id.company_chart_cost_trend_cost_time_img)
    ImageView timeImg;

    @InjectView(R.id.company_chart_cost_trend_department)
    TextView department;

    /**
     * Set in onCreate before initView; null until then.
     */
    Intent intent;
    CostTrendAdapter adapter;
    ApiRequest request;
    /**
     * Sent as the sort parameter; it starts at "1" and the time layout toggles it between "0" and
     * "1".
     */
    String sortOrder = "1";
    /**
     * A mixed list of date objects and CostDistributionModel entries, reused for every reply and
     * cleared before each rebuild.
     */
    List<Object> items = new ArrayList<Object>();

    private void initView(){
        // Shown only on the first load; reloads from the sort toggle do not show it again.
        loadingView.showLoading();
        loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
            @Override
            public void OnLoadingEmptyClick(View v) {

            }

            @Override
            public void OnLoadingFailedClick(View v) {
                // Retry resends the request with the same extras and the current sortOrder.
                loadDetails();
            }
        });
        getTitleBar().setTitle((CharSequence) intent.getStringExtra("subject_name"));

        adapter = new CostTrendAdapter(this, "cost_type_detail");
        loadDetails();
        listView.setAdapter(adapter);
        department.setText(getString(R.string.chart_costcenter_name));
    }

    @Override
    public void onRequestStart(Request request) {
        // Start notifications reach an empty method.
        onRequestSucceeded((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int outOfContent) {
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
        // Dismissed on every reply, including one with a non-zero status, which leaves the list as
        // it was.
        loadingView.dismiss();
        // Only the reply to the latest loadDetails call is applied; earlier replies still dismiss
        // the loading view.
        if (request == this.request){
            if (response.getResult().status == 0){
                CostDistributionDetailListModel listModel = JsonHelper.fromJson(response.getResult().data, CostDistributionDetailListModel.class);
                if (listModel != null && listModel.list != null) {
                    items.clear();
                    for (int i = 0; i < listModel.list.size(); i++) {
                        CostDistributionDetailItemModel itemModel = listModel.list.get(i);
                        // Example: two dates holding two entries and one entry give five items:
                        // date, entry, entry, date, entry.
                        items.add(itemModel.date);
                        if (itemModel.costList != null){
                            for (int j = 0; j < itemModel.costList.size(); j++) {
                                CostDistributionModel model = itemModel.costList.get(j);
                                items.add(model);
                            }
                        }
                    }
                    adapter.setItems(items);
                }
            }
        }
    }

    public void onRequestFailed(BaseRequest request, BaseResponse response) {
        // Shows the failure state for any failed request; tapping it runs loadDetails again.
        loadingView.showFailed(response.getError(),null);
    }

    public void loadDetails(){
        request = new ApiRequest(ApiEndpoints.reportCostDetail, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("item_type", String.valueOf(15));
        // Values arrive as the distribution screen put them; cost_center_id is "0" when no cost
        // center was chosen.
        params.put("subject_id", intent.getStringExtra("subject_id"));
        params.put("start_date", intent.getStringExtra("start_date"));
        params.put("end_date", intent.getStringExtra("end_date"));
        params.put("cost_center_id", intent.getStringExtra("cost_center_id"));
        params.put("sort", sortOrder);
        request.setParams(params);
        getApiClient().execute(request, this);
    }

    @Override
    @OnClick(R.id.company_chart_cost_trend_cost_time_layout)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.company_chart_cost_trend_cost_time_layout:
                // Example: from the initial "1", a tap sets "0" with the cost_time icon, the next
                // tap sets "1" with cost_time_up, and each tap reloads.
                if (sortOrder.equals("0")){
                    sortOrder = "1";
                    timeImg.setImageResource(R.drawable.cost_time_up);
                }else{
                    timeImg.setImageResource(R.drawable.cost_time);
                    sortOrder = "0";
                }
                loadDetails();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_distribution_detail_activity);
        ButterKnife.inject(this);
        intent = getIntent();
        initView();
    }
}
