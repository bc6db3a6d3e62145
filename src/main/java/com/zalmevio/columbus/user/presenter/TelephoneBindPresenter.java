/*
 * Drives a two-step phone binding: sendTelephoneCode posts the number to request a captcha, then
 * verifyTelephoneCode posts the number and code for checking. Both requests run through the
 * injected NetworkManager with this presenter as listener. handleResponse tells them apart by
 * comparing the request object with the stored sendCodeRequest or verifyCodeRequest field. Each
 * field is cleared once its response is handled, and destroy clears both, so late callbacks match
 * neither.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.view.VerifyCodeView;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;

import java.util.HashMap;

public class TelephoneBindPresenter extends BasePresenter<VerifyCodeView> implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestExecutor;

    /**
     * Kept only so callbacks can be matched to their request by reference. A new call replaces the
     * older request, so a response to the replaced one matches neither field.
     */
    private ApiRequest sendCodeRequest;
    private ApiRequest verifyCodeRequest;

    public TelephoneBindPresenter(NetworkManager requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    @Override
    public void onRequestStart(BaseRequest request) {
        // Progress shown here is dismissed in both handleResponse and handleError.
        getView().showProgress(true);
    }

    @Override
    public void onRequestProgress(BaseRequest request, int curProgress, int maxProgress) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        getView().dismissProgress();
        ResultModel resultModel = response.getResult();
        // For the send request, status 0 sends its message to showErrorMessage, while any other
        // status shows the message as a toast.
        if (request == sendCodeRequest) {
            if (resultModel.status == 0) {
                getView().showErrorMessage(resultModel.message);
            } else {
                getView().showToast(resultModel.message);
            }
            sendCodeRequest = null;
        }

        if (request == verifyCodeRequest) {
            // For the verify request, status 0 hides and then shows the verify loading view; any
            // other status toasts the message.
            if (resultModel.status == 0) {
                getView().hideVerifyLoading();
                getView().showVerifyLoading();
            } else {
                getView().showToast(resultModel.message);
            }
            verifyCodeRequest = null;
        }
    }

    public void sendTelephoneCode(String telephone) {
        // A null or empty number skips the request and calls showCodeSent instead.
        if (TextUtils.isEmpty(telephone)) {
            getView().showCodeSent();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("telephone", telephone);
            sendCodeRequest = new ApiRequest(ApiEndpoints.captchaCheckTelephone, "POST");
            sendCodeRequest.setParams(params);
            requestExecutor.execute(sendCodeRequest, this);
        }
    }

    public void verifyTelephoneCode(String telephone, String verifyCode) {
        // Checks run in order: an empty telephone calls showCodeSent, then an empty code calls
        // showVerified. The request is built, with keys code and telephone, only when both values
        // are present.
        if (TextUtils.isEmpty(telephone)) {
            getView().showCodeSent();
        } else if (TextUtils.isEmpty(verifyCode)) {
            getView().showVerified();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("code", verifyCode);
            params.put("telephone", telephone);
            verifyCodeRequest = new ApiRequest(ApiEndpoints.verifyCheckTelephone, "POST");
            verifyCodeRequest.setParams(params);
            requestExecutor.execute(verifyCodeRequest, this);
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        getView().dismissProgress();
        // Errors from either request end the same way: progress is dismissed and the page title is
        // shown as a toast.
        getView().showToast(getView().getPageTitle());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing after super.destroy means a response that arrives later matches neither request
        // field.
        sendCodeRequest = null;
        verifyCodeRequest = null;
    }

}
