/*
 * Fetches the log list for one apply id from the approve-log endpoint and feeds it to an
 * ApprovalLogView. loadLogs sends the POST; handleResponse hides loading and, on status 0, shows
 * the parsed list only when it has at least one entry, otherwise it toasts the message.
 * handleError passes the response's error to showLoadingStatus. Both callbacks act only on the
 * request currently held in logRequest.
 */
package com.zalmevio.columbus.approval.presenter;

import com.zalmevio.columbus.approval.model.ApprovalLogListModel;
import com.zalmevio.columbus.approval.view.ApprovalLogView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.HashMap;

/**
 * 批准操作log
 */
public class ApprovalLogPresenter extends BasePresenter<ApprovalLogView> implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestManager;
    /**
     * Replaced by each loadLogs call; callbacks are matched against it by reference.
     */
    private ApiRequest logRequest;

    public ApprovalLogPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    public void reloadLogs() {
        // Only puts the view into its empty-logs state; it sends no request.
        getView().showEmptyLogs();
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
        if (sentRequest == logRequest) {
            getView().hideLoading();
            if (result.status == 0) {
                ApprovalLogListModel logModels = JsonHelper.fromJson(result.data, ApprovalLogListModel.class);
                // With status 0, a null model, a null list or an empty list shows nothing and no
                // toast, leaving the view as hideLoading left it.
                if ((logModels != null) && (logModels.list != null) && (logModels.list.size() != 0))
                    getView().showApprovalLogs(logModels.list);
            } else
                getView().showToast(result.message);
        }
    }

    /**
     * 获取审批log
     */
    public void loadLogs(String applyId) {
        // 审批流程log
        HashMap<String, String> logParam = new HashMap<>();
        logParam.put("apply_id", applyId);
        logRequest = new ApiRequest(ApiEndpoints.approveLog, "POST");
        logRequest.setParams(logParam);
        requestManager.execute(logRequest, this);
        // Loading is shown after the send; handleResponse hides it, handleError turns it into the
        // failed state, which a tap retries.
        getView().showLoading();
    }

    @Override
    public void handleError(BaseRequest sentRequest, BaseResponse response) {
        if (sentRequest == logRequest) {
            getView().showLoadingStatus(response.getError());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Once cleared, no later callback can match, since the comparison is against this field.
        logRequest = null;
    }
}
