/*
 * Submits a batch of cost entries in one request. setApplyInfo stores the apply type, apply id and
 * related id and forwards the type and id to the CitySelectorView. submitCosts joins the ids of
 * the given costs and posts them with the related id. The reply is acted on only while it is the
 * same object as submitRequest.
 */
package com.zalmevio.columbus.cost.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CostModel;
import com.zalmevio.columbus.cost.view.CitySelectorView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 批量提交
 */
public class CostSubmitPresenter extends BasePresenter<CitySelectorView> implements RequestListener {
	private String applyId,relatedId;
	private int applyType;
	NetworkManager requestQueue;
	/**
	 * Compared by identity in the result and failure handlers, and cleared on destroy so a late
	 * reply is ignored.
	 */
	ApiRequest submitRequest;
	
	public CostSubmitPresenter(NetworkManager requestQueue) {
		this.requestQueue = requestQueue;	
	}
	
	/**加载成本列表*/
	public void loadDetail(){
		getView().showCityHint(applyType,applyId);
	}
	
	/**设置applyType,applyId和relatedId*/
	public void setApplyInfo(int at,String ai,String ri){
		applyType = at;
		applyId = ai;
		relatedId = ri;
		getView().showCityOptions(applyType,applyId);
	}
	
	@Override
	public void onRequestStart(Request request) {
		onRequestStart((BaseRequest)request);
	}

	@Override
	public void onRequestProgress(Request request, int i1, int i2) {
		onRequestProgress((BaseRequest)request, i1, i2);
	}

	@Override
	public void handleResponse(Request request, Response response) {
		onRequestResult((BaseRequest)request, (BaseResponse)response);
	}
	
	public void onRequestStart(BaseRequest request) {
		
	}

	public void onRequestProgress(BaseRequest request, int i, int i2) {

	}

	public void onRequestResult(BaseRequest request, BaseResponse response) {
		if(request == submitRequest){
			getView().hideSubmitLoading();
			ResultModel model = response.getResult();
			// The server message is shown whatever the status. Only status 0 refreshes the list,
			// notifies the view and clears the search.
			if(!TextUtils.isEmpty(model.message)){
				getView().showToast(model.message);
			}
			if(model.status == 0){
				getView().refreshList();
				getView().notifySubmitted();
				getView().clearSearch();
			}
		}
	}
	
	/**提交成本列表*/
	public void submitCosts(List<CostModel> costmodels){
		String costId = "";
		// Costs without an id are skipped, and each kept id is followed by a comma. For example,
		// ids "a", "" and "b" build "a,b,".
		for(int i=0;i<costmodels.size();i++){
			if(!TextUtils.isEmpty(costmodels.get(i).costId)){
			 costId += costmodels.get(i).costId+",";
			}
		}
		String costIdlist = "";
		// When no cost has an id, nothing is sent and the view's getSearchText value is shown as a
		// toast.
		if(TextUtils.isEmpty(costId)){
			getView().showToast(getView().getSearchText());
		}else {
			// The trailing comma is cut, so "a,b," becomes "a,b". The request sends these ids
			// together with relatedId.
			costIdlist = costId.substring(0, costId.length()-1);
			getView().setSubmitting(true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("apply_id", costIdlist);
			params.put("related_id", relatedId);
			submitRequest = new ApiRequest(ApiEndpoints.costClassify, "POST");
			submitRequest.setParams(params);
			requestQueue.execute(submitRequest, this);
		}
	}
	
	@Override
	public void handleError(Request request, Response response) {
		onRequestFailed((BaseRequest) request, (BaseResponse) response);
	}
	
	public void onRequestFailed(BaseRequest request, BaseResponse response) {
		// On failure, the loading state ends and the view's fail message is shown.
		if(request == submitRequest){
			getView().hideSubmitLoading();
			getView().showToast(getView().getFailMessage());
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
		submitRequest = null;
	}
	

}
