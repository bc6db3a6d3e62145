/*
 * Sends one approval action as a POST to the approve-update endpoint and reports the outcome on an
 * ApprovalDetailView. submitAction builds the parameters from view getters and runs the request
 * with this presenter as listener. handleResponse and handleError act only when the callback's
 * request is the same object held in the request field, so callbacks for any other request are
 * ignored.
 */
package com.zalmevio.columbus.approval.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.approval.view.ApprovalDetailView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.HashMap;

public class ApplyActionPresenter extends BasePresenter<ApprovalDetailView> implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestManager;
    /**
     * Replaced on each submitAction call, so callbacks for an earlier send stop matching and are
     * dropped.
     */
    private ApiRequest request;

    public ApplyActionPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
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
        if (sentRequest == request) {
            getView().dismissProgress();
            // Status 1223 takes the same path as 0 except that setResultOk is skipped; any other
            // status gets only the toast and no dismissLoading.
            if (result.status == 0 || result.status == 1223) {
                if (result.status == 0) {
                    getView().setResultOk();
                }
                getView().dismissLoading();
            }
            getView().showToast(result.message);
        }
    }

    public void submitAction(String action) {
        // An empty status text blocks the send: the view's title text is toasted instead and no
        // request is made.
        if (TextUtils.isEmpty(getView().getStatusText())) {
            getView().showToast(getView().getTitleText());
        } else {
            request = new ApiRequest(ApiEndpoints.approveUpdate, "POST");
            HashMap<String, String> applyParam = new HashMap<String, String>();
            applyParam.put("apply_id", getView().getSubtitle());
            applyParam.put("action", action);
            // explain is put only when the opinion text is non-empty, so the server gets no key at
            // all rather than an empty value.
            if (!TextUtils.isEmpty(getView().getOpinionText())) {
                applyParam.put("explain", getView().getOpinionText());
            }
            applyParam.put("extra_user", getView().getButtonText());

            request.setParams(applyParam);
            requestManager.execute(request, this);
            // Progress is shown after execute returns; both handleResponse and handleError dismiss
            // it for this request.
            getView().showProgress(false);
        }
    }

    @Override
    public void handleError(BaseRequest sentRequest, BaseResponse response) {
        if (sentRequest == request) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (request != null) {
            request = null;
        }
    }
}
