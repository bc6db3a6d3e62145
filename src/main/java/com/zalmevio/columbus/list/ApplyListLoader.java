/*
 * Loads approval requisitions page by page. loadPage posts the start index and the fixed check
 * type, and the network manager calls back handleResponse or handleError on this object. Those
 * pass a parsed ApplyListModel or an error to the base loader under the response tag, and
 * nextStartIndex carries the server's paging cursor between calls.
 */
package com.zalmevio.columbus.list;

import android.accounts.NetworkErrorException;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListModel;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.list.RequestCanceller;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.ui.loader.BaseListLoader;
import com.zalmevio.ui.loader.task.Cancellable;

import java.util.HashMap;

/**
 * Class description: 审批列表加载类
 */
public class ApplyListLoader extends BaseListLoader<ApplyListModel> implements RequestListener<BaseRequest, BaseResponse>{
	/**
	 * Server paging cursor; it stays 0 until a reply that is not from cache arrives.
	 */
	private int nextStartIndex=0;
	private ApiRequest request;
	
	private int checkType=0;
	
	public ApplyListLoader(int checkType){
		this.checkType=checkType;
	}
	
	@Override
	public int getNextStartIndex() {
		return nextStartIndex;
	}

	@Override
	public Cancellable loadPage(int nextStartIndex) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("next_start_index", nextStartIndex + "");
		paramsMap.put("check_type", checkType + "");
		// Only the first page (index 0) passes the extra argument 5; later pages use the
		// two-argument constructor.
		if (nextStartIndex == 0) {
			request = new ApiRequest(ApiEndpoints.approvalRequisitionList, "POST", 5);
		} else {
			request = new ApiRequest(ApiEndpoints.approvalRequisitionList, "POST");
		}
		request.setParams(paramsMap);
		BaseApplication.getInstance().getNetworkManager().execute(request, this);
		return new RequestCanceller(request,this);
	}

	@Override
	public void onRequestStart(BaseRequest request) {}

	@Override
	public void onRequestProgress(BaseRequest baseRequest, int count, int total) {}

	@Override
	public void handleResponse(BaseRequest baseRequest, BaseResponse response) {
		// Identity check: loadPage replaces request on each call, so replies to older requests are
		// dropped.
		if(baseRequest == request){
			ResultModel result = response.getResult();
			if (result.status == 0) {
				ApplyListModel list = JsonHelper.fromJson(result.data, ApplyListModel.class);
				// A cached reply is delivered but leaves the cursor alone, so the next page
				// follows on from the last fresh reply.
				if(!response.isFromCache()){
					nextStartIndex = list.nextStartIndex;
				}
				onDataLoaded(response.getTag(),list, response.isFromCache());
			} else {
				onDataError(response.getTag(), new Exception(result.message));
			}
		}
	}

	@Override
	public void handleError(BaseRequest baseRequest, BaseResponse response) {
		onDataError(response.getTag(), new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
	}
	
}
