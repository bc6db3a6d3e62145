/*
 * Paged loader for a list of user profiles. loadPage posts startIndex, plus the keyword when one
 * is set, to the user endpoint. handleResponse parses the reply into a list and a cursor. The
 * cursor is exposed through getNextStartIndex and moves only on network responses, so cached pages
 * are delivered without advancing paging.
 */
package com.zalmevio.columbus.list;

import android.text.TextUtils;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.base.list.RequestCanceller;
import com.zalmevio.columbus.common.model.UserProfileListModel;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.ui.loader.BaseListLoader;
import com.zalmevio.ui.loader.task.Cancellable;

import java.util.HashMap;
import java.util.List;

public class UserProfileSearchLoader extends BaseListLoader<List<UserProfileModel>>
        implements RequestListener<BaseRequest, BaseResponse> {

    private String keyword;

    /**
     * Starts at 0 and changes only on non-cache successful responses.
     */
    private int nextStartIndex = 0;

    /**
     * Replaced on each loadPage call, so responses to earlier pages fail the identity check in
     * handleResponse and are dropped.
     */
    private ApiRequest request;

    @Override
    public int getNextStartIndex() {
        return nextStartIndex;
    }

    @Override
    public Cancellable loadPage(int startIndex) {
        HashMap<String, String> params = new HashMap<>();

        if(TextUtils.isEmpty(keyword)){
            // Without a keyword, the first page uses a delay of 5 and later pages 0. For example,
            // startIndex 0 with an empty keyword gives a delay of 5; a keyword request uses the
            // constructor with no delay.
            int delayMilliSeconds = startIndex == 0 ? 5 : 0;
            request = new ApiRequest(ApiEndpoints.userParent, "POST", delayMilliSeconds);
        }else {
            params.put("keyword", keyword);
            request = new ApiRequest(ApiEndpoints.userParent, "POST");
        }
        // Sent as a string because form parameters are a String map; for example, 20 becomes "20".
        params.put("next_start_index", String.valueOf(startIndex));

        request.setParams(params);
        BaseApplication.getInstance().getNetworkManager().execute(request, this);

        // The returned Cancellable holds this request and listener so that the caller can cancel
        // the page.
        return new RequestCanceller(request, this);
    }

    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int current, int total) {

    }

    public void handleResponse(BaseRequest request, BaseResponse response) {
        if (request == this.request) {
            ResultModel result = response.getResult();
            // Status 0 counts as success; any other status reports result.message through
            // onDataError.
            if (result.status == 0) {
                // The result is not null-checked, so a body that parses to null throws here
                // instead of calling onDataError.
                UserProfileListModel profileListModel = JsonHelper.fromJson(result.data, UserProfileListModel.class);
                if(!response.isFromCache()){
                    nextStartIndex = profileListModel.nextStartIndex;
                }
                onDataLoaded(response.getTag(),profileListModel.userList,response.isFromCache());
            } else {
                onDataError(response.getTag(),new Exception(result.message));
            }
        }
    }

    public void setKeyword(String keyword){
        // Takes effect on the next loadPage. A null or empty keyword means an unfiltered list.
        this.keyword = keyword;
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // Reports the generic abnormal text whatever the error was; unlike handleResponse, there
        // is no check against the current request here.
        onDataError(response.getTag(),new Exception(BaseApplication.getInstance().getString(R.string.abnormal)));
    }
}
