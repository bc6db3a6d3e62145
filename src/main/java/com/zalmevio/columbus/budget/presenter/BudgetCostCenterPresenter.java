/*
 * Loads a month's cost-center budget summary and hands it to the view. loadCostCenter clears the
 * view, stores a new POST request in request, and runs it with this presenter as the listener.
 * Callbacks are acted on only when their request is the same object as the stored one, so a reply
 * to an earlier month is dropped. Status 0 parses result.data into a BudgetCostCenterModel for the
 * view; any other status shows the error through the loading status.
 */
package com.zalmevio.columbus.budget.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.budget.model.BudgetCostCenterModel;
import com.zalmevio.columbus.budget.view.CostCenterBudgetView;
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
import com.zalmevio.log.Logger;

import java.util.HashMap;

public class BudgetCostCenterPresenter extends BasePresenter<CostCenterBudgetView> implements RequestListener {

	/**
	 * Holds the latest request, compared by identity in the response and error handlers. It is set
	 * to null after an error and on destroy.
	 */
	private ApiRequest request;

	private NetworkManager requester;
	
	private BudgetCostCenterModel costCenter;

	public BudgetCostCenterPresenter(NetworkManager networkManager){
		this.requester = networkManager;
	}

	public void initView() {
		getView().initLayout();
		getView().showError();
		getView().showEmpty();
	}

	@Override
	public void onRequestStart(Request baseRequest) {
		// The cast makes Java choose the more specific BaseRequest overload, which is empty, so
		// this is not a recursive call.
		onRequestStart((BaseRequest)baseRequest);
	}

	@Override
	public void onRequestProgress(Request baseRequest, int current, int total) {
		onRequestProgress((BaseRequest)baseRequest, current, total);
	}

	@Override
	public void handleError(Request baseRequest, Response baseResponse) {
		handleCostCenterError((BaseRequest)baseRequest, (BaseResponse)baseResponse);
	}

	public void onRequestStart(BaseRequest baseRequest) {}

	public void onRequestProgress(BaseRequest baseRequest, int current, int total) {
	}

	public void handleCostCenterResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
		ResultModel result = baseResponse.getResult();
		// The identity check skips replies to requests that a newer loadCostCenter has replaced.
		if (request == baseRequest) {
			// A status of 0 means success. hideLoading runs before the model is shown.
			if (result.status == 0) {
				getView().hideLoading();
				costCenter = JsonHelper.fromJson(result.data,BudgetCostCenterModel.class);
				getView().showCostCenterBudget(costCenter);
			} else {
				getView().showLoadingStatus(baseResponse.getError());
			}
		}
	}

	
	public void loadCostCenter(String month){
		getView().clearContent();
		Logger.debug("month", month);
		request = new ApiRequest(ApiEndpoints.budgetCostCenterList, "POST", 5);
		HashMap<String,String> params = new HashMap<>();
		params.put("month", month);
		request.setParams(params);
		requester.execute(request, this);
	}
	
	@Override
	public void handleResponse(Request baseRequest, Response baseResponse) {
		handleCostCenterResponse((BaseRequest)baseRequest, (BaseResponse)baseResponse);
	}

	public void handleCostCenterError(BaseRequest baseRequest, BaseResponse baseResponse) {
		if (request == baseRequest) {
			// With a tree already on screen, the error is shown as a toast carrying the page
			// title. Otherwise the loading view shows the error.
			if (getView().getPageCount() > 0) {
				getView().showToast(getView().getPageTitle());
				getView().hideLoading();
			} else {
				getView().showLoadingStatus(baseResponse.getError());
			}
			// Clearing the request makes any later callback for it fail the identity check. The
			// success path does not clear it.
			if(request!=null){
				request = null;
			}
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// After destroy, request is null, so callbacks with a non-null request no longer reach the
		// view.
		request = null;
	}

}
