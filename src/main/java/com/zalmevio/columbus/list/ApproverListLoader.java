/*
 * Loads the approver list from the userAddSign endpoint page by page, optionally narrowed by a
 * keyword that setKeyword stores before loadPage runs. Replies arrive through handleResponse and
 * handleError, which hand the parsed ApproverListModel or an error to the base loader by response
 * tag. nextStartIndex holds the server's paging cursor between calls.
 */
package com.zalmevio.columbus.list;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.approval.model.ApproverListModel;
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

public class ApproverListLoader extends BaseListLoader<ApproverListModel> implements RequestListener<BaseRequest, BaseResponse>{
	private int nextStartIndex=0;
	private ApiRequest request;
	/**
	 * Read on each loadPage call; when it is null or empty, no keyword parameter is sent.
	 */
	private String keyword;
	
	@Override
	public int getNextStartIndex() {
		return nextStartIndex;
	}

	@Override
	public Cancellable loadPage(int nextStartIndex) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("next_start_index", nextStartIndex + "");
		if (!TextUtils.isEmpty(keyword)) {
			paramsMap.put("keyword", keyword);
		}
		if (nextStartIndex == 0) {
			// With no keyword the first page passes 5 as cacheTime, and a keyword search passes 0:
			// for example, keyword "li" gives 0 and no keyword gives 5.
			int cacheTime= TextUtils.isEmpty(keyword) ? 5 : 0;
			request = new ApiRequest(ApiEndpoints.userAddSign, "POST", cacheTime);
		} else {
			request = new ApiRequest(ApiEndpoints.userAddSign, "POST");
		}
		request.setParams(paramsMap);
		BaseApplication.getInstance().getNetworkManager().execute(request, this);
		return new RequestCanceller(request,this);
	}

	@Override
	public void onRequestStart(BaseRequest request) {}

	@Override
	public void onRequestProgress(BaseRequest request, int currentLength, int totalLength) {}

	@Override
	public void handleResponse(BaseRequest baseRequest, BaseResponse response) {
		ResultModel result = response.getResult();
		if(baseRequest== request) {
			if (result.status == 0) {
				ApproverListModel list = JsonHelper.fromJson(result.data, ApproverListModel.class);
				// Data that does not parse into a model is not delivered; it is reported with the
				// same generic message that handleError uses.
				if (list == null) {
					onDataError(response.getTag(), new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
					return;
				}
				// Cached replies do not move the cursor; only a fresh reply does.
				if(!response.isFromCache()){
					nextStartIndex = list.nextStartIndex;
				}
				onDataLoaded(response.getTag(),list, response.isFromCache());
			} else {
				onDataError(response.getTag(), new Exception(result.message));
			}
		}
	}

	public void setKeyword(String keyword){
		this.keyword=keyword;
	}
	@Override
	public void handleError(BaseRequest baseRequest, BaseResponse response) {
		onDataError(response.getTag(), new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
	}
}
