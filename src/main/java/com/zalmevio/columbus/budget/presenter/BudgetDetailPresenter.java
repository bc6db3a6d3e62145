/*
 * Loads one cost center's monthly budget detail and drives the usage view. loadDetail sends the
 * month and cost_center_id as a POST. First it clears the cached detail, empties the list and
 * shows loading. Only callbacks for the latest stored request are handled. On success the parsed
 * model fills the summary and then either the item list or the empty view. On a failed status or
 * error, the summary is redrawn from detail, which is still null from loadDetail, so the view
 * draws it from an empty model.
 */
package com.zalmevio.columbus.budget.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.budget.model.BudgetDetailModel;
import com.zalmevio.columbus.budget.view.BudgetUsageView;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.HashMap;

public class BudgetDetailPresenter extends BasePresenter<BudgetUsageView> implements RequestListener {

	private ApiRequest request;

	private NetworkManager requester;

	private BudgetDetailModel detail;
	/**
	 * This comes from the activity's intent and is sent unchanged with every load.
	 */
	private String costCenterId;

	public BudgetDetailPresenter(NetworkManager networkManager, String costCenterId){
		this.requester = networkManager;
		this.costCenterId = costCenterId;
	}

	public void initView() {
		getView().initLayout();
		getView().showEmpty();
		getView().showError();
	}

	@Override
	public void onRequestStart(Request baseRequest) {
		// The cast selects the empty BaseRequest overload instead of calling this method again.
		onRequestStart((BaseRequest)baseRequest);
	}

	@Override
	public void onRequestProgress(Request baseRequest, int current, int total) {
		onRequestProgress((BaseRequest)baseRequest, current, total);
	}

	@Override
	public void handleError(Request baseRequest, Response baseResponse) {
		handleDetailError((BaseRequest)baseRequest, (BaseResponse)baseResponse);
	}

	public void onRequestStart(BaseRequest baseRequest) {}

	public void onRequestProgress(BaseRequest baseRequest, int current, int total) {
	}

	public void handleDetailResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
		ResultModel result = baseResponse.getResult();
		// Replies to requests replaced by a newer loadDetail are ignored.
		if (request == baseRequest) {
			if (result.status == 0) {
				getView().hideLoading();
				detail = JsonHelper.fromJson(result.data,BudgetDetailModel.class);
				getView().showBudgetDetail(detail);
				// The summary is always drawn first. A null model, a null list or an empty list
				// then shows the empty view instead of items.
				if(detail == null || detail.list == null || detail.list.size() == 0){
					getView().showEmptyView();
				}else{
					getView().showBudgetItems(detail.list);
				}
			} else {
				getView().showBudgetDetail(detail);
				getView().showLoadingStatus(baseResponse.getError());
			}
		}
	}
	
	public void loadDetail(String month){
		// Resetting detail stops a failed load from showing the previous month's figures.
		detail = null;
		getView().clearContent();
		getView().showLoading();
		request = new ApiRequest(ApiEndpoints.budgetDetail, "POST", 5);
		HashMap<String,String> params = new HashMap<>();
		params.put("month", month);
		params.put("cost_center_id", costCenterId);
		request.setParams(params);
		requester.execute(request, this);
	}
	
	@Override
	public void handleResponse(Request baseRequest, Response baseResponse) {
		handleDetailResponse((BaseRequest)baseRequest, (BaseResponse)baseResponse);
	}

	public void handleDetailError(BaseRequest baseRequest, BaseResponse baseResponse) {
		if (request == baseRequest) {
			// With items already listed, the error becomes a toast and the list stays. Otherwise
			// detail is reset and the loading view shows the error.
			if (getView().getPageCount() > 0) {
				getView().hideLoading();
				getView().showToast(getView().getPageTitle());
			} else {
				detail = null;
				getView().showLoadingStatus(baseResponse.getError());
			}
			// The summary is redrawn in both cases. The stored request is not cleared here, so a
			// later callback for it is still handled.
			getView().showBudgetDetail(detail);
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// After destroy, request is null, so callbacks with a non-null request fail the identity
		// checks.
		request = null;
	}

}
