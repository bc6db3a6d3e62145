/*
 * Sends an approve or reject call for one apply id and reports the outcome to the view. Both
 * actions share one request field and use this presenter as listener. A status-0 reply tells the
 * view the cost changed, and the server message of each reply is toasted.
 */
package com.zalmevio.columbus.expense.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.expense.view.CostItemView;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.HashMap;

public class ExpenseApprovalPresenter extends BasePresenter<CostItemView>
        implements RequestListener<BaseRequest, BaseResponse> {

    /**
     * Holds the request in flight. approve and reject set it, handleResponse clears it, and
     * handleError leaves it as it is.
     */
    ApiRequest request;

    public void refresh() {
        getView().initView();
    }

    @Override
    public void onRequestStart(BaseRequest request) {
        getView().setLoading(true);
    }

    @Override
    public void onRequestProgress(BaseRequest request, int current, int byteCount) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        getView().dismissProgress();
        ResultModel result = response.getResult();
        // Only status 0 calls onCostChanged; any other status still shows the server message.
        if (result.status == 0) {
            getView().onCostChanged();
            getView().showToast(result.message);
        } else {
            getView().showToast(result.message);
        }
        this.request = null;
    }

    public void approve(String applyId) {
        request = new ApiRequest(ApiEndpoints.costClassify, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", applyId);
        request.setParams(params);
        // This presenter is the listener, so the result arrives in handleResponse or handleError.
        BaseApplication.getInstance().getNetworkManager().execute(request, this);
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        getView().dismissProgress();
        getView().showToast(getView().getNetworkErrorString());
    }

    public void reject(String applyId) {
        request = new ApiRequest(ApiEndpoints.costDelete, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", applyId);
        request.setParams(params);
        BaseApplication.getInstance().getNetworkManager().execute(request, this);
    }
}
