/*
 * Fetches the enterprise invoice details and shows them, an empty state or an error.
 * loadInvoiceInfo shows loading and posts a JSON request with no parameters, keeping it in the
 * request field. Network callbacks are cast and forwarded to handleResult or handleFailure. Both
 * act only when the incoming request is the stored one, so responses to a superseded or destroyed
 * request leave the view alone, including its loading state.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.InvoiceInfoModel;
import com.zalmevio.columbus.user.view.InvoiceInfoView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

public class InvoiceInfoPresenter extends BasePresenter<InvoiceInfoView> implements RequestListener {

    private JsonRequest request;
    private NetworkManager sender;

    public InvoiceInfoPresenter(NetworkManager sender) {
        this.sender = sender;
    }

    public void loadInvoiceInfo() {
        getView().showLoading();
        // Each call replaces the field, so the result of any earlier call is ignored.
        request = new JsonRequest(ApiEndpoints.enterpriseInvoiceInfo, "POST");
        sender.execute(request, this);
    }

    @Override
    public void onRequestStart(Request req) {
        onResponse((BaseRequest) req);
    }

    @Override
    public void onRequestProgress(Request req, int cur, int total) {
        onProgress((BaseRequest) req, cur, total);
    }

    @Override
    public void handleResponse(Request req, Response res) {
        handleResult((BaseRequest) req, (BaseResponse) res);
    }

    public void onResponse(BaseRequest request) {
    }

    public void onProgress(BaseRequest request, int cur, int total) {
    }

    public void handleResult(BaseRequest request, BaseResponse response) {
        ResultModel result = response.getResult();
        // hideLoading runs inside the check, so a stale response leaves loading visible.
        if (request == this.request) {
            getView().hideLoading();
            if (result.status == 0) {
                InvoiceInfoModel model = JsonHelper.fromJson(result.data, InvoiceInfoModel.class);
                // A parsed model with no taxPayer value counts as empty, even if its other fields
                // are filled.
                if (model == null || TextUtils.isEmpty(model.taxPayer)) {
                    getView().showEmptyView();
                } else {
                    getView().showInvoiceInfo(model);
                }
            } else {
                // The message comes from the response's error message, not from result.message.
                getView().showErrorMessage(response.getErrorMessage());
            }
        }
    }

    @Override
    public void handleError(Request req, Response res) {
        handleFailure((BaseRequest) req, (BaseResponse) res);
    }

    public void handleFailure(BaseRequest request, BaseResponse response) {
        if (request == this.request) {
            getView().hideLoading();
            getView().showErrorMessage(response.getErrorMessage());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        request = null;
    }
}
