/*
 * Loads expense records page by page, filtered by an integer code set through setFilter. It
 * delivers only the inner list of each ExpenseListModel to the base loader, not the whole model.
 * loadPage posts the start index and the filter, and handleResponse and handleError report results
 * or errors by response tag.
 */
package com.zalmevio.columbus.list;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.list.RequestCanceller;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.expense.model.ExpenseListModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.ui.loader.BaseListLoader;
import com.zalmevio.ui.loader.task.Cancellable;

import java.util.HashMap;
import java.util.List;

public class ExpenseFilterListLoader extends BaseListLoader<List<ExpenseModel>>
		implements RequestListener<BaseRequest, BaseResponse> {

	private ApiRequest request;
	private int nextStartIndex = 0;
	/**
	 * Sent on every page; it is 0 until setFilter is called.
	 */
	private int filter;

	@Override
	public int getNextStartIndex() {
		return nextStartIndex;
	}

	@Override
	public Cancellable loadPage(int nextStartIndex) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("next_start_index", String.valueOf(nextStartIndex));
		paramsMap.put("filter", String.valueOf(filter));
		// The first page passes the extra argument 5; later pages use the two-argument
		// constructor.
		if (nextStartIndex == 0) {
            request = new ApiRequest(ApiEndpoints.expenseList, "POST", 5);
		} else {
			request = new ApiRequest(ApiEndpoints.expenseList, "POST");
		}
		request.setParams(paramsMap);
		BaseApplication.getInstance().getNetworkManager().execute(request, this);
		return new RequestCanceller(request, this);
	}

	@Override
	public void onRequestStart(BaseRequest request) {}

	@Override
	public void onRequestProgress(BaseRequest request, int currentLength, int totalLength) {}

	@Override
	public void handleResponse(BaseRequest request, BaseResponse response) {
			// Only a response to the current request is applied; one to an earlier request is ignored.
			if (request != this.request) {
				return;
			}
			ResultModel result = response.getResult();
			if (result.status == 0) {
				ExpenseListModel list = JsonHelper.fromJson(result.data, ExpenseListModel.class);
				// Cached replies are delivered without moving the cursor.
				if (!response.isFromCache()) {
					nextStartIndex = list.nextStartIndex;
				}
				// Only list.list reaches listeners; the paging cursor from the model stays with
				// this loader.
				onDataLoaded(response.getTag(), list.list, response.isFromCache());
			} else {
				onDataError(response.getTag(), new Exception(result.message));
			}
	}
    public void setFilter( int filter) {
        this.filter = filter;
    }

	@Override
	public void handleError(BaseRequest request, BaseResponse response) {
		// Errors use a plain Exception with the generic resource message, with no check of which
		// request failed.
		onDataError(response.getTag(), new Exception(BaseApplication.getInstance().getString(R.string.abnormal)));
	}
}
