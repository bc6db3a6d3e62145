/*
 * Fetches totals with a parameterless POST to the approve-unfinished endpoint and passes the
 * parsed UnApprovalTotalModel to an UnApprovalTotalView. loadTotal sends the request.
 * handleResponse shows the model only for status 0 and a non-null parse, then clears totalRequest
 * whatever the status. refresh goes through the view's own loadTotal, and errors cause no view
 * call.
 */
package com.zalmevio.columbus.approval.presenter;

import com.zalmevio.columbus.approval.model.UnApprovalTotalModel;
import com.zalmevio.columbus.approval.view.UnApprovalTotalView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

/**
 * 未完成单据总金额
 */
public class UnApprovalTotalPresenter extends BasePresenter<UnApprovalTotalView> implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestManager;
    private ApiRequest totalRequest;

    public UnApprovalTotalPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * 加载合计金额
     */
    public void loadTotal() {
        // Each call replaces totalRequest, so only the newest request's reply is handled.
        totalRequest = new ApiRequest(ApiEndpoints.approveUnfinished, "POST");
        requestManager.execute(totalRequest, this);
    }

    @Override
    public void onRequestStart(BaseRequest sentRequest) {

    }

    @Override
    public void onRequestProgress(BaseRequest sentRequest, int totalBytesSent, int totalBytesExpectedToSend) {

    }

    @Override
    public void handleResponse(BaseRequest sentRequest, BaseResponse responseJson) {
        ResultModel result = responseJson.getResult();
        if (sentRequest == totalRequest) {
            if (result.status == 0) {
                UnApprovalTotalModel totalModel = JsonHelper.fromJson(result.data, UnApprovalTotalModel.class);
                if (totalModel != null) {
                    // A total of zero or less forces both sub-totals to 0 before display, e.g.
                    // total 0 with expenseTotal 5 is shown with expenseTotal 0.
                    if (totalModel.total <= 0) {
                        totalModel.expenseTotal = 0;
                        totalModel.tripTotal = 0;
                    }
                    getView().showTotal(totalModel);
                }
            }
            // Cleared for every status once the reply is handled, so a later callback for the same
            // request no longer matches.
            totalRequest = null;
        }
    }

    public void refresh() {
        // Calls back into the view instead of this presenter's loadTotal, leaving the view to
        // start the reload.
        getView().loadTotal();
    }

    @Override
    public void handleError(BaseRequest sentRequest, BaseResponse response) {

    }

    @Override
    public void destroy() {
        super.destroy();
        totalRequest = null;
    }
}
