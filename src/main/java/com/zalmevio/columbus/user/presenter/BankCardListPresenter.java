/*
 * Loads the user's bank card list for a BankCardView. loadBankCards shows loading and posts to the
 * card list endpoint. The generic network callbacks cast Request and Response to the base types
 * and forward them to typed overloads. A status of 0 turns the JSON data into a BankCardListModel
 * for the view, while other statuses and transport errors end in an error message.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.BankCardListModel;
import com.zalmevio.columbus.user.view.BankCardView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;

/**
 * 类描述：银行卡列表界面数据存储类
 */
public class BankCardListPresenter extends BasePresenter<BankCardView> implements RequestListener {
    private NetworkManager requestExecutor;
    /**
     * Latest list request. handleError compares incoming requests against it by identity, and
     * destroy clears it.
     */
    private ApiRequest request;

    public BankCardListPresenter(NetworkManager requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    public void loadBankCards() {
        getView().showLoading();
        request = new ApiRequest(ApiEndpoints.cardList, "POST");
        requestExecutor.execute(request, this);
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

    /**
     * Start and progress events need no view update here.
     */
    public void onRequestStart(BaseRequest request){}
    public void onRequestProgress(BaseRequest request, int cur, int count){}

    public void handleResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
            ResultModel result = baseResponse.getResult();
            getView().hideLoading();
            // Status 0 means success. A null model or null list shows the empty state. A non-null
            // list with zero entries reaches neither branch, so the view then gets no list call.
            if (result.status == 0) {
                BankCardListModel model = JsonHelper.fromJson(result.data, BankCardListModel.class);
                if (model == null || model.list == null) {
                    getView().showBankCardsEmpty();
                } else if (model.list.size() > 0) {
                    getView().showBankCards(model.list);
                }
            } else {
                // A non-empty server message is toasted first, and the view then also receives the
                // response's error message.
                if(!TextUtils.isEmpty(result.message)){
                    getView().showToast(result.message);
                }
                getView().showErrorMessage(baseResponse.getErrorMessage());
            }
    }

    public void handleError(BaseRequest baseRequest, BaseResponse baseResponse) {
        // Errors for any request other than the latest one, including all errors after destroy,
        // are ignored.
        if(baseRequest == request){
            getView().hideLoading();
            getView().showErrorMessage(baseResponse.getErrorMessage());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        request = null;
    }
}
