/*
 * Loads the requisition list page by page and passes listeners the raw inner list from each
 * ApplyListModel, not the model itself. Each loadPage call builds a new request for the given
 * start index. Replies to earlier requests are dropped by the identity check in handleResponse,
 * and nextStartIndex carries the server cursor.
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
import java.util.List;

public class ListLoader extends BaseListLoader<List>implements RequestListener<BaseRequest, BaseResponse>  {
    /**
     * Starts at 0 and is set only from fresh, non-cached replies.
     */
    private int nextStartIndex = 0;
    private ApiRequest request;

    public ListLoader() {
    }

    @Override
    public int getNextStartIndex() {
        return nextStartIndex;
    }

    @Override
    public Cancellable loadPage(int nextStartIndex) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("next_start_index", nextStartIndex + "");
        // The first page passes the extra argument 5; later pages use the two-argument
        // constructor.
        if (nextStartIndex == 0) {
            request = new ApiRequest(ApiEndpoints.requisitionList, "POST", 5);
        } else {
            request = new ApiRequest(ApiEndpoints.requisitionList, "POST");
        }
        request.setParams(paramsMap);
        BaseApplication.getInstance().getNetworkManager().execute(request, this);
        return new RequestCanceller(request,this);
    }

    @Override
    public void onRequestStart(BaseRequest request) {
    }

    @Override
    public void onRequestProgress(BaseRequest request, int currentLength, int totalLength) {
    }

    @Override
        public void handleResponse(BaseRequest request, BaseResponse response) {
        if(request == this.request){
            ResultModel result = response.getResult();
            if (result.status == 0) {
                ApplyListModel list = JsonHelper.fromJson(result.data, ApplyListModel.class);
                // The cursor moves only on fresh replies; a cached first page, for example, keeps
                // it at its previous value.
                if(!response.isFromCache()){
                    nextStartIndex = list.nextStartIndex;
                }
                // Listeners receive list.list, an untyped List.
                onDataLoaded(response.getTag(),list.list, response.isFromCache());
            } else {
                onDataError(response.getTag(), new Exception(result.message));
            }
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // Any transport error is reported by tag with the generic resource message.
        onDataError(response.getTag(), new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
    }
}
