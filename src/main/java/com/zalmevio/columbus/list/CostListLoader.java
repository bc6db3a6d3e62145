/*
 * Loads cost records page by page, optionally limited to one apply type given at construction.
 * loadPage posts the start index through the network manager of the application captured once in
 * the constructor. The replies come back to handleResponse or handleError, which deliver a
 * CostListModel or an error to the base loader by response tag.
 */
package com.zalmevio.columbus.list;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.list.RequestCanceller;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CostListModel;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.ui.loader.BaseListLoader;
import com.zalmevio.ui.loader.task.Cancellable;

import java.util.HashMap;

public class CostListLoader extends BaseListLoader<CostListModel> implements RequestListener<BaseRequest, BaseResponse>  {
	private int nextStartIndex=0;
	/**
	 * Latest request, package-private; handleResponse compares it by identity to drop replies to
	 * earlier requests.
	 */
	ApiRequest request;
	
	private String applyType;
	private BaseApplication application;

	public CostListLoader(String applyType){
        this.applyType = applyType;
        application = (BaseApplication) BaseApplication.getInstance();
	}
	@Override
	public int getNextStartIndex() {
		return nextStartIndex;
	}

	@Override
	public Cancellable loadPage(int nextStartIndex) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("next_start_index", nextStartIndex + "");
		// A null or empty applyType leaves apply_type out of the request.
		if(!TextUtils.isEmpty(applyType)){
			paramsMap.put("apply_type", applyType);
		}
		// The first page passes the extra argument 5; later pages do not.
		if (nextStartIndex == 0) {
			request = new ApiRequest(ApiEndpoints.costList, "POST", 5);
		} else {
			request = new ApiRequest(ApiEndpoints.costList, "POST");
		}
		request.setParams(paramsMap);
		application.getNetworkManager().execute(request, this);
		return new RequestCanceller(request,this);
	}


	@Override
	public void onRequestStart(BaseRequest request) {}

	@Override
	public void onRequestProgress(BaseRequest request, int currentLength, int totalLength) {}

	@Override
	public void handleResponse(BaseRequest baseRequest, BaseResponse response) {
		if(baseRequest == request){
			ResultModel result = response.getResult();
			if (result.status == 0) {
				CostListModel list = JsonHelper.fromJson(result.data, CostListModel.class);
				// Unparsable data is reported as a plain Exception with the generic message,
				// whereas transport errors in handleError use NetworkErrorException.
				if (list == null) {
					onDataError(response.getTag(), new Exception(application.getString(R.string.abnormal)));
					return;
				}
				// The cursor advances only on fresh replies, never on cached ones.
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
	public void handleError(BaseRequest request, BaseResponse response) {
		onDataError(response.getTag(), new NetworkErrorException(application.getString(R.string.abnormal)));
	}
}
