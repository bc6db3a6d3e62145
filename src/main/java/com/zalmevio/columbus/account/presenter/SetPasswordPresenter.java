/*
 * Submits a new password for a phone number, together with a hash value, and reports the result to
 * the view. The single in-flight ApiRequest is kept in a field. Callbacks are matched against it
 * by identity, so only the latest submission's response or failure reaches the view. destroy()
 * clears the field.
 */
package com.zalmevio.columbus.account.presenter;

import com.zalmevio.columbus.account.view.AccountLoadView;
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

public class SetPasswordPresenter extends BasePresenter<AccountLoadView> implements RequestListener {
    /**
     * Replaced on every submitPassword call. Responses to earlier submissions then fail the
     * identity check and are ignored.
     */
    private ApiRequest request;
    private NetworkManager requestManager = null;

    public SetPasswordPresenter(NetworkManager requestManager) {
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
        // Casts assume NetworkManager delivers BaseRequest and BaseResponse instances; any other
        // type throws ClassCastException.
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    public void handleResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
        ResultModel resultModel = baseResponse.getResult();
        if (baseRequest == this.request) {
            getView().dismissProgress();
            // finishReset runs only on status 0, but the server message is shown as a toast for
            // every status, success included.
            if (resultModel.status == 0) {
                getView().finishReset();
            }
            getView().showToast(resultModel.message);
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        handleFailure((BaseRequest) request, (BaseResponse) response);
    }

    public void handleFailure(BaseRequest baseRequest, BaseResponse baseResponse) {
        if (baseRequest == this.request) {
            getView().dismissProgress();
            // A network failure shows the view's page-title string as the toast.
            getView().showToast(getView().getPageTitle());
        }
    }

    public void showResetForm() {
        getView().showResetForm();
    }

    /**
     * No value is checked here. The three arguments are posted unchanged as password, telephone
     * and hash to the resetPassword endpoint.
     */
    public void submitPassword(String pwd1, String phone, String hash) {
        getView().showProgress(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("password", pwd1);
        params.put("telephone", phone);
        params.put("hash", hash);
        this.request = new ApiRequest(ApiEndpoints.resetPassword, "POST");
        this.request.setParams(params);
        this.requestManager.execute(this.request, this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A null field matches no callback request, so results arriving after destroy are dropped.
        this.request = null;
    }
}
