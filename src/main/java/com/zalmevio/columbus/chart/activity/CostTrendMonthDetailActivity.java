/*
 * Shows one month's cost-trend items in a list, in a company layout for item type 15 or a personal
 * layout otherwise, and lets the user flip the sort order. onCreate reads item type, month, cost
 * center and subject from the intent, picks the layout and the adapter's model name, then
 * requestCostTrendList posts these as parameters with this activity as listener. The untyped
 * RequestListener callbacks cast and forward to typed handlers; handleResponse ignores any
 * response not belonging to the latest request and fills or clears the list. Failures show the
 * loading view's failed state only while the list is empty.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.util.DateUtils;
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

public class CostTrendMonthDetailActivity extends BaseActivity implements View.OnClickListener, RequestListener{

	@InjectView(R.id.loading_view)
	LoadingView loadingView;
	
	@InjectView(R.id.month_detail_list_view)
	ListView listView;
	
	@InjectView(R.id.company_chart_cost_trend_list_layout)
	LinearLayout companyLayout;
	
	@InjectView(R.id.personal_chart_cost_trend_list_layout)
	LinearLayout personalLayout;
	
	@InjectView(R.id.personal_chart_cost_trend_cost_time_img)
	ImageView personalImg;
	
	@InjectView(R.id.company_chart_cost_trend_cost_time_img)
	ImageView companyImg;
	
	@InjectView(R.id.cost_center_text)
	TextView costCenterText;
	
	CostTrendAdapter costAdapter;
		
	ApiRequest request;
	
	String month;
	String itemType;
	
	/**
	 * Reused across responses: each successful response clears it before refilling it and handing
	 * it to the adapter.
	 */
	List<Object> costItems = new ArrayList<Object>();
	/**
	 * Toggled between "0" and "1" by onClick and sent as the sort parameter; the initial "1" goes
	 * with the up icon.
	 */
	String sortOrder = "1";
	
	/**
	 * These defaults are replaced in onCreate; getStringExtra yields null for a missing extra, and
	 * requestCostTrendList then leaves that parameter out.
	 */
	String costCenterId = "0";
	String subjectId = "0";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_trend_month_detail_activity);
		ButterKnife.inject(this);
		costCenterText.setText(getString(R.string.cost_center));
		loadingView.showLoading();
		setupLoadingView();
		Intent intent = getIntent();
		// The intent must carry item_type, since equals is called on it below.
		itemType = intent.getStringExtra("item_type");
		month = intent.getStringExtra("month");
		costCenterId = intent.getStringExtra("cost_center_id");
		subjectId = intent.getStringExtra("subject_id");
		String modelName = null;
		// Item type 15 shows the company layout, any other the personal one
		if (itemType.equals(String.valueOf(15))) {
			modelName = "cost_trend_list";
			companyLayout.setVisibility(View.VISIBLE);
			personalLayout.setVisibility(View.GONE);
		} else {
			modelName = "personal_cost_trend_list";
			personalLayout.setVisibility(View.VISIBLE);
			companyLayout.setVisibility(View.GONE);
		}
		getTitleBar().setTitle((CharSequence) (DateUtils.convertDateFormat(month, 3, 11) + getString(R.string.char_detail)));
		costAdapter = new CostTrendAdapter(this, modelName);
		listView.setAdapter(costAdapter);
		requestCostTrendList();
	}

	private void setupLoadingView() {
		loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingFailedClick(View v) {
				// Retrying from the failed state re-sends the same parameters; a click on the
				// empty state does nothing.
				loadingView.showLoading();
				requestCostTrendList();
			}

			@Override
			public void OnLoadingEmptyClick(View v) {
			}
		});
	}

	private void requestCostTrendList() {
		// Each call replaces this.request, so after two quick sort toggles the first response no
		// longer matches and handleResponse drops it.
		request = new ApiRequest(ApiEndpoints.reportTrendList, "POST");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("item_type", itemType);
		params.put("month", month);
		params.put("sort", sortOrder);
		// subject_id and cost_center_id are sent only when non-empty, while item_type, month and
		// sort are always put.
		if (!TextUtils.isEmpty(subjectId)) {
			params.put("subject_id", subjectId);
		}
		if (!TextUtils.isEmpty(costCenterId)) {
			params.put("cost_center_id", costCenterId);
		}
		request.setParams(params);
		getApiClient().execute(request, this);
	}
		
	@Override
	@OnClick({R.id.company_chart_cost_trend_cost_time_layout,R.id.personal_chart_cost_trend_cost_time_layout})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_chart_cost_trend_cost_time_layout:
		case R.id.personal_chart_cost_trend_cost_time_layout:
		{
		    // Example: starting at "1", a click sets "0" with the plain icon; the next click
		    // returns to "1" with the up icon. Both images are updated so whichever layout is
		    // visible matches, and a new request is sent without showing the loading view.
		    if(sortOrder.equals("0")){
		        sortOrder = "1";
		        personalImg.setImageResource(R.drawable.cost_time_up);
		        companyImg.setImageResource(R.drawable.cost_time_up);
		    }else{
		        personalImg.setImageResource(R.drawable.cost_time);
		        companyImg.setImageResource(R.drawable.cost_time);
		        sortOrder = "0";
		    }
		    requestCostTrendList();
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRequestStart(Request request) {
		// The casts assume the API client hands over BaseRequest and BaseResponse instances.
		handleStart((BaseRequest) request);
	}

	@Override
	public void onRequestProgress(Request request, int progress, int total) {
		handleProgress((BaseRequest) request, progress, total);
	}

	@Override
	public void handleResponse(Request request, Response response) {
		handleResponse((BaseRequest) request, (BaseResponse) response);
	}

	@Override
	public void handleError(Request request, Response response) {
		handleFailure((BaseRequest) request, (BaseResponse) response);
	}

	public void handleStart(BaseRequest request) {

	}

	public void handleProgress(BaseRequest request, int progress, int total) {

	}
	
	public void handleResponse(BaseRequest request, BaseResponse response) {
		// Dismissed before the identity check, so a stale response still hides the loading view.
		loadingView.dismiss();
		if(request == this.request){
			// Status 0 is treated as success; any other status leaves the list unchanged and
			// toasts the message if it is non-empty.
			if(response.getResult().status == 0){
				costItems.clear();
				CostDistributionDetailItemModel costDetailModel = JsonHelper.fromJson(response.getResult().data, CostDistributionDetailItemModel.class);
				// A null model or missing or empty list empties the adapter; costItems was already
				// cleared above.
				if (costDetailModel == null || costDetailModel.costList == null || costDetailModel.costList.size() == 0){
					costAdapter.clearItems();
				}else{
					costItems.addAll(costDetailModel.costList);
					costAdapter.setItems(costItems);
				}
			}else{
				if(!TextUtils.isEmpty(response.getResult().message))
					showToast(response.getResult().message);
			}
		}
	}
	
	public void handleFailure(BaseRequest request, BaseResponse response) {
		// With no rows shown, the failed state offers a retry through the loading view; with rows
		// present, they are kept and only a toast appears.
		if (costAdapter.getCount() == 0) {
			loadingView.showFailed(response.getError(), null);
		} else {
			showToast(getResources().getString(R.string.abnormal));
		}
	}

}
