/*
 * Loads the expense list for approval page by page, posting the start index and the check type
 * fixed at construction. Replies come back to handleResponse or handleError on this object. Those
 * deliver the whole ExpenseListModel or an error to the base loader by response tag, while
 * nextStartIndex keeps the server cursor between pages.
 */
package com.zalmevio.columbus.list;

import android.accounts.NetworkErrorException;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.list.RequestCanceller;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.expense.model.ExpenseListModel;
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
public class ExpenseListLoader extends BaseListLoader<ExpenseListModel> implements RequestListener<BaseRequest, BaseResponse>{
	private int nextStartIndex=0;
	private ApiRequest request;
	
	/**
	 * Sent as check_type on each page.
	 */
	private int checkType=0;
	
	public ExpenseListLoader(int checkType){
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
		// Only page 0 passes the extra argument 5.
		if (nextStartIndex == 0) {
			request = new ApiRequest(ApiEndpoints.approvalExpenseList, "POST", 5);
		} else {
			request = new ApiRequest(ApiEndpoints.approvalExpenseList, "POST");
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
		// Replies to any request but the latest are ignored; each loadPage call replaces request.
		if(baseRequest == request){
			ResultModel result = response.getResult();
			if (result.status == 0) {
				ExpenseListModel list = JsonHelper.fromJson(result.data, ExpenseListModel.class);
				// A cached reply is shown but keeps the previous cursor, so the next page request
				// continues from the last fresh reply.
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
		// Reported as a NetworkErrorException with the generic resource message.
		onDataError(response.getTag(), new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
	}
	
}
