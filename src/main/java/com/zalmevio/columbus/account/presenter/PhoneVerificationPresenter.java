/*
 * Runs the two network calls of phone-based password recovery: sending a verification code to a
 * phone, and checking the code the user enters. Each call stores its ApiRequest in a field and
 * hands this presenter to the injected NetworkManager as listener. The generic RequestListener
 * callbacks cast to the base request and response types. The overloads then compare the returned
 * request by identity with the stored fields to tell which call answered. Responses to any other
 * request are ignored. destroy() clears both fields, so late responses match nothing.
 */
package com.zalmevio.columbus.account.presenter;

import com.zalmevio.columbus.account.view.AccountEditView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.HashMap;

public class PhoneVerificationPresenter extends BasePresenter<AccountEditView> implements RequestListener {
    /**
     * Holds only the latest send-code request. A new call replaces it, so a response to an earlier
     * send matches neither field and is dropped.
     */
    private ApiRequest sendCodeRequest;
    private NetworkManager requestManager = null;
    private ApiRequest verifyCodeRequest;

    public PhoneVerificationPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    public void onRequestStart(BaseRequest request) {
    }

    @Override
    public void onRequestProgress(Request request, int vironment, int error) {
        onProgress((BaseRequest) request, vironment, error);
    }

    public void onProgress(BaseRequest request, int vironment, int error) {
    }

    @Override
    public void handleResponse(Request request, Response response) {
        // These casts assume NetworkManager delivers BaseRequest and BaseResponse instances; any
        // other type throws ClassCastException here.
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    public void handleResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
        ResultModel resultModel = baseResponse.getResult();
        if (baseRequest == this.sendCodeRequest) {
            getView().dismissProgress();
            // Status 0 starts the code countdown and shows the server message. Status 1336 is
            // shown through showNameError. Every other status is shown as a toast.
            if (resultModel.status == 0) {
                getView().startCodeCountDown();
                getView().showToast(resultModel.message);
                return;
            } else if (resultModel.status == 1336) {
                getView().showNameError(resultModel.message);
                return;
            } else {
                getView().showToast(resultModel.message);
                return;
            }
        }
        // Past this point only the verify-code request is handled.
        if (baseRequest != this.verifyCodeRequest) {
            return;
        }
        getView().dismissProgress();
        if (resultModel.status == 0) {
            // On success the response data must be a JSON object with a string member "hash". That
            // value is handed to the reset-password screen.
            String captcha = resultModel.data.getAsJsonObject().get("hash").getAsString();
            getView().openResetPassword(captcha);
            return;
        }
        if (resultModel.status == 1336) {
            getView().showNameError(resultModel.message);
        } else {
            getView().showToast(resultModel.message);
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        handleFailure((BaseRequest) request, (BaseResponse) response);
    }

    public void handleFailure(BaseRequest baseRequest, BaseResponse baseResponse) {
        // A failure of either tracked request closes the progress and shows the view's page-title
        // string as the toast. Failures of untracked requests change nothing.
        if ((baseRequest == this.verifyCodeRequest) || (baseRequest == this.sendCodeRequest)) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    public void showPhoneForm() {
        getView().showPhoneForm();
    }

    public void sendVerificationCode(String phone) {
        // Progress is shown before the request runs, so dismissProgress in either callback has
        // something to close.
        getView().showProgress(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", phone);
        this.sendCodeRequest = new ApiRequest(ApiEndpoints.captchaFindPassword, "POST");
        this.sendCodeRequest.setParams(params);
        this.requestManager.execute(this.sendCodeRequest, this);
    }

    public void verifyCode(String phone, String code) {
        getView().showProgress(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("telephone", phone);
        this.verifyCodeRequest = new ApiRequest(ApiEndpoints.verifyFindPassword, "POST");
        this.verifyCodeRequest.setParams(params);
        this.requestManager.execute(this.verifyCodeRequest, this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // With both fields null, no later callback can equal them, so responses arriving after
        // destroy are ignored.
        this.sendCodeRequest = null;
        this.verifyCodeRequest = null;
    }
}
