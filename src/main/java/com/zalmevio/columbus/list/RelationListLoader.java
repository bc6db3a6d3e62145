/*
 * Feeds a BaseListLoader with pages of ApplyListModel lists. loadPage builds one request for the
 * given start index, stores it in a field and sends it through the application's network manager
 * with this loader as listener. handleResponse accepts only a request still held in a field, keeps
 * the server's next start index and passes the list on with onDataLoaded. Failures of any kind go
 * to onDataError.
 */
package com.zalmevio.columbus.list;

import android.accounts.NetworkErrorException;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.apply.model.ApplyListModel;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.JsonRequest;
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

/**
 * Paged loader that picks its request by listType: 2 posts form params to the relation endpoint,
 * any other value posts an empty JSON body to the apply-info endpoint.
 */
public class RelationListLoader  extends BaseListLoader<List>
        implements RequestListener<BaseRequest, BaseResponse> {
    /**
     * Where the next page starts; it is 0 at first and is updated only from replies that did not
     * come from the cache.
     */
    private int nextStartIndex = 0;
    /**
     * applyRequest and relatedRequest hold the latest request of each kind; handleResponse
     * compares replies with these two fields.
     */
    private JsonRequest applyRequest;
    String relatedType;
    int listType ;
    ApiRequest relatedRequest;
    public RelationListLoader(int listType,String relatedType) {
        this.listType = listType;
        this.relatedType = relatedType;
    }

    @Override
    public int getNextStartIndex() {
        return nextStartIndex;
    }

    @Override
    public Cancellable loadPage(int startIndex) {
        // Only listType 2 sends next_start_index and related_type; the other branch sends no
        // paging index, so the server decides what each page holds.
        if (listType == 2){
            HashMap<String, String> params = new HashMap<>();
            // The index goes as a decimal string: 40 becomes "40".
            params.put("next_start_index", ""+startIndex);
            params.put("related_type", relatedType);
            // Only the first page (startIndex 0) passes 5 as the extra request argument; later
            // pages use the two-argument constructor.
            if(startIndex == 0){
                relatedRequest = new ApiRequest(ApiEndpoints.relationBase, "POST",5);
            }else{
                relatedRequest = new ApiRequest(ApiEndpoints.relationBase, "POST");
            }
            relatedRequest.setParams(params);
            BaseApplication.getInstance().getNetworkManager().execute(relatedRequest, this);
            // The canceller wraps the request just stored in the field, so handleResponse can
            // still match it by identity.
            return new RequestCanceller(relatedRequest, this);
        }else {
            // The apply-info body is always an empty map, whatever startIndex is.
            HashMap<String, Object> params = new HashMap<>();

            if(startIndex == 0){
                applyRequest = new JsonRequest(ApiEndpoints.trainOrderApplyInfo, "POST",5);
            }else{
                applyRequest = new JsonRequest(ApiEndpoints.trainOrderApplyInfo, "POST");
            }
            applyRequest.setParams(params);
            BaseApplication.getInstance().getNetworkManager().execute(applyRequest, this);
            return new RequestCanceller(applyRequest, this);
        }

    }

    /**
     * Start and progress events are ignored.
     */
    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int current, int total) {
    }

    public void handleResponse(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        // Responses are matched by reference, so only the latest request of each kind counts; a
        // reply to an older request is dropped without a callback.
        if ((request == relatedRequest || request == applyRequest)
                && result.status == 0) {
            ApplyListModel applyListModel = JsonHelper.fromJson(result.data, ApplyListModel.class);
            if (applyListModel != null) {
                // A refresh reply leaves nextStartIndex alone, so the paging position is not reset
                // by it.
                if(!response.isFromCache()){
                    nextStartIndex = applyListModel.nextStartIndex;
                }
                // Cached replies are passed on too, flagged through isFromCache; the response tag
                // is passed through unchanged.
                onDataLoaded(response.getTag(),applyListModel.list,response.isFromCache());
            } else {
                // A null parse result is reported with the server message even though status was
                // 0.
                onDataError(response.getTag(), new Exception(result.message));
            }
        }
    }

    /**
     * Every transport failure maps to one generic localized message; the server response is not
     * inspected.
     */
    public void handleError(BaseRequest request, BaseResponse response) {
        onDataError(response.getTag(),new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
    }
}
