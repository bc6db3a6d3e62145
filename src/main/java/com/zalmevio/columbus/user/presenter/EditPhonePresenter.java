/*
 * Changes the bound phone number for a BindPhoneView in two requests. sendVerificationCode asks
 * the server for a code for the new number, and submitPhoneChange sends that number together with
 * the code. Both share the callbacks below, which tell the two apart by comparing the incoming
 * request with the stored verifyRequest and bindRequest, then clear the matching field. On a
 * successful bind the returned profile is saved in UserSession, and the view broadcasts the user
 * change and finishes the step.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.view.BindPhoneView;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;

import java.util.HashMap;

/**
 * 类描述：编辑手机类存储类
 */
public class EditPhonePresenter extends BasePresenter<BindPhoneView> implements RequestListener {
    /**
     * Number the user already has; sendVerificationCode sends no request when the input equals it.
     */
    private String originalPhone = "";
    private NetworkManager requestExecutor;
    private ApiRequest verifyRequest;
    private ApiRequest bindRequest;

    public EditPhonePresenter(NetworkManager requestExecutor, String phone) {
        this.requestExecutor = requestExecutor;
        originalPhone = phone;
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int cur, int count) {
        onRequestProgress((BaseRequest) request, cur, count);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {
        // Runs for every request this presenter starts, so both steps show the same progress
        // indicator.
        getView().showProgress(true);
    }

    public void onRequestProgress(BaseRequest request, int cur, int count) {
    }

    public void handleResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
        // Progress is dismissed before the request is identified, so even an unmatched response
        // hides it.
        getView().dismissProgress();
        ResultModel result = baseResponse.getResult();
        if (baseRequest == verifyRequest) {
            if (result.status == 0) {
                getView().showToast(result.message);
                getView().startCodeCountDown(result.message);
            } else {
                getView().showToast(result.message);
            }
            // Clearing the field makes a repeated callback for the same request fall through both
            // checks.
            verifyRequest = null;
        }
        if (baseRequest == bindRequest) {
            if (result.status == 0) {
                UserSession.getInstance().saveProfile(result.data);
                getView().showToast(result.message);
                getView().broadcastUserChange();
                getView().onCodeVerified();
            } else {
                getView().showToast(result.message);
            }
            bindRequest = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        verifyRequest = null;
        bindRequest = null;
    }

    public void handleError(BaseRequest baseRequest, BaseResponse baseResponse) {
        getView().dismissProgress();
        getView().showToast(getView().getPageTitle());
    }

    public void sendVerificationCode(String phone) {
        // The comparison uses the untrimmed input while the request sends the trimmed one, so an
        // entry that differs only by surrounding spaces still gets a code sent.
        if (originalPhone.equals(phone)) {
            getView().showToast(getView().getPassword());
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("telephone", phone.trim());
            verifyRequest = new ApiRequest(ApiEndpoints.captchaModifyTelephone,
                    "POST");
            verifyRequest.setParams(params);
            requestExecutor.execute(verifyRequest, this);
        }
    }

    public void submitPhoneChange(String phone, String verifyCode) {
        // Checks stop at the first failure: first the phone format via NumberFormatUtils, then an
        // empty code. The bind request is sent only when both pass.
        if (!NumberFormatUtils.isPhoneNumber(phone)) {
            getView().showToast(getView().getTelephone());
        } else if (TextUtils.isEmpty(verifyCode)) {
            getView().showToast(getView().getVerifyCode());
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("code", verifyCode);
            params.put("telephone", phone.trim());
            bindRequest = new ApiRequest(ApiEndpoints.userModifyTelephone, "POST");
            bindRequest.setParams(params);
            requestExecutor.execute(bindRequest, this);
        }
    }

}
