/*
 * Shows one subject's personal costs for a date range as a list of date headers, each followed by
 * its cost entries. onCreate binds views and keeps the launching intent. initViews then shows the
 * loading state and calls loadData, which posts a request built from intent extras and the current
 * sort order. handleResponse accepts only the latest request's reply, flattens it into the shared
 * items list and gives that list to the adapter. Tapping the time layout flips the sort order and
 * icon and reloads, and a failed load shows the error and retries on tap.
 */
package com.zalmevio.columbus.chart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalCostDistributionDetailActivity extends BaseActivity implements OnClickListener,
		RequestListener<BaseRequest, BaseResponse> {

	@InjectView(R.id.cost_distribution_list_view)
	ListView listView;

	@InjectView(R.id.cost_distribution_loading_view)
	LoadingView loadingView;

	@InjectView(R.id.company_chart_cost_trend_cost_time_img)
	ImageView timeImg;

	/**
	 * Sent as the "sort" parameter on every load; onClick toggles it between "0" and "1".
	 */
	String sortOrder = "1";

	/**
	 * Kept so loadData can reread the same extras on every reload.
	 */
	Intent intent;

	CostTrendAdapter adapter;

	/**
	 * Holds the most recent request; handleResponse compares by identity, so replies to earlier,
	 * replaced requests are ignored.
	 */
	ApiRequest request;
	/**
	 * Reused across loads and cleared before each refill; holds date values and
	 * CostDistributionModel entries mixed in display order.
	 */
	List<Object> items = new ArrayList<Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_cost_distribution_detail_activity);
		// Must follow setContentView so the bound ids exist in the inflated layout.
		ButterKnife.inject(this);
		intent = getIntent();
		initViews();
	}

	private void initViews() {
		loadingView.showLoading();
		loadingView.setLoadingViewClickListener(new LoadingView.LoadingViewClickListener() {
			@Override
			public void OnLoadingFailedClick(View view) {
				loadData();
			}

			@Override
			public void OnLoadingEmptyClick(View view) {

			}
		});
		getTitleBar().setTitle((CharSequence) intent.getStringExtra("subject_name"));

		// Created before loadData because handleResponse writes into the adapter.
		adapter = new CostTrendAdapter(this, "personal_cost_type_detail");
		loadData();
		listView.setAdapter(adapter);
	}

	@Override
	public void onRequestStart(BaseRequest baseRequest) {

	}

	@Override
	public void onRequestProgress(BaseRequest baseRequest, int i, int i1) {

	}

	@Override
	public void handleResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
		// Dismissed for every reply, even one that is ignored below or has a nonzero status; in
		// that case the list keeps its previous contents.
		loadingView.dismiss();
		if (baseRequest == request) {
			if (baseResponse.getResult().status == 0) {
				CostDistributionDetailListModel costDetailModel = JsonHelper.fromJson(baseResponse.getResult().data,
						CostDistributionDetailListModel.class);
				if (costDetailModel != null) {

					if (costDetailModel.list != null) {
						items.clear();
						// Flatten into a list of date headers, each followed by its cost entries
						for (int i = 0; i < costDetailModel.list.size(); i++) {
							CostDistributionDetailItemModel tempModel = costDetailModel.list.get(i);
							// Example: two dates with two and one entries give five items: date,
							// cost, cost, date, cost.
							items.add(tempModel.date);
							if (tempModel.costList != null) {
								for (int j = 0; j < tempModel.costList.size(); j++) {
									CostDistributionModel costModel = tempModel.costList.get(j);
									items.add(costModel);
								}
							}
						}
						adapter.setItems(items);
					}
				}
			}
		}
	}

	@Override
	public void handleError(BaseRequest baseRequest, BaseResponse baseResponse) {
		// Tapping the failed state calls loadData again through OnLoadingFailedClick.
		loadingView.showFailed(baseResponse.getError(), null);
	}

	public void loadData() {

		// Each call replaces request, so only the newest reply is shown.
		request = new ApiRequest(ApiEndpoints.reportCostDetail, "POST");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("item_type", String.valueOf(13));
		params.put("subject_id", intent.getStringExtra("subject_id"));
		params.put("start_date", intent.getStringExtra("start_date"));
		params.put("end_date", intent.getStringExtra("end_date"));
		params.put("sort", sortOrder);
		request.setParams(params);
		getApiClient().execute(request, this);
	}

	@Override
	@OnClick(R.id.company_chart_cost_trend_cost_time_layout)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_chart_cost_trend_cost_time_layout:
			// Toggle the date sort order and reload
			if (sortOrder.equals("0")) {
				sortOrder = "1";
				timeImg.setImageResource(R.drawable.cost_time_up);
			} else {
				timeImg.setImageResource(R.drawable.cost_time);
				sortOrder = "0";
			}
			// The loading view is not shown again, so the old list stays visible until the new
			// reply replaces it.
			loadData();
			break;

		default:
			break;
		}
	}

}
