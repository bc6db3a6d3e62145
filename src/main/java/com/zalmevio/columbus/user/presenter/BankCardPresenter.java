/*
 * Drives the bank card add/edit screen for a BankCardEditView in one of two modes fixed at
 * construction. initView tells the view which title to use and shows the card passed in. submit
 * validates the four fields, then posts either a create request or, in edit mode, an update that
 * also carries the card's id and default flag. The shared callbacks act only on the stored add or
 * edit request. They dismiss progress and, on status 0, report the save back to the view.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.BankCardModel;
import com.zalmevio.columbus.user.view.BankCardEditView;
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
 * 类描述：银行卡信息编辑界面数据存储类
 */
public class BankCardPresenter extends BasePresenter<BankCardEditView> implements
         RequestListener {
    NetworkManager requestExecutor;
    ApiRequest addCardRequest;
    ApiRequest editCardRequest;
    /**
     * Fixed at construction. It selects both the title shown by initView and which endpoint submit
     * uses.
     */
    boolean isAddMode;
    /**
     * Card shown by initView. In edit mode its cardId and isDefault are sent with the update, so
     * it must be non-null in that mode.
     */
    BankCardModel card;

    public BankCardPresenter(NetworkManager requestExecutor, boolean isAddMode, BankCardModel model) {
        this.requestExecutor = requestExecutor;
        this.isAddMode = isAddMode;
        this.card = model;
    }

    public void initView() {
        getView().configureTitle(isAddMode);
        getView().showBankCard(card);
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
    }

    public void onRequestProgress(BaseRequest request, int cur, int count) {
    }

    public void handleError(BaseRequest baseRequest, BaseResponse baseResponse) {
        // The identity check skips callbacks for requests this presenter no longer tracks, such as
        // after destroy has set both fields to null.
        if (baseRequest == addCardRequest || baseRequest == editCardRequest) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    public void handleResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
        if (baseRequest == addCardRequest || baseRequest == editCardRequest) {
            getView().dismissProgress();
            ResultModel result = baseResponse.getResult();
            // Status 0 means saved: the card number field gets focus and the view learns which
            // mode finished. Any other status only toasts a non-empty server message.
            if (result.status == 0) {
                getView().focusCardNumber();
                getView().onSaveResult(isAddMode);
            } else {
                if(!TextUtils.isEmpty(result.message)){
                    getView().showToast(result.message);
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        addCardRequest = null;
        editCardRequest = null;
    }

    public void submit(String cardNumber, String bank, String subBank, String accountCity) {
        if (isAddMode) {
            submitAddCard(cardNumber, bank, subBank, accountCity);
        } else {
            submitEditCard(cardNumber, bank, subBank, accountCity);
        }
    }

    private void submitAddCard(String cardNumber, String bank, String subBank, String accountCity) {
        // A validation failure shows its own toast and returns before any progress indicator or
        // request is created.
        if (!validateInput(cardNumber, bank, subBank, accountCity)) {
            return;
        }

        getView().showProgress(false);
        addCardRequest = new ApiRequest(ApiEndpoints.cardCreate, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("card_no", cardNumber);
        params.put("bank", bank);
        params.put("sub_bank", subBank);
        params.put("account_city", accountCity);
        addCardRequest.setParams(params);
        requestExecutor.execute(addCardRequest, this);
    }

    private void submitEditCard(String cardNumber, String bank, String subBank, String accountCity) {
        if (!validateInput(cardNumber, bank, subBank, accountCity)) {
            return;
        }

        getView().showProgress(true);
        editCardRequest = new ApiRequest(ApiEndpoints.cardUpdate, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", card.cardId);
        params.put("default", card.isDefault);
        params.put("card_no", cardNumber);
        params.put("bank", bank);
        params.put("sub_bank", subBank);
        params.put("account_city", accountCity);
        editCardRequest.setParams(params);
        requestExecutor.execute(editCardRequest, this);
    }

    private boolean validateInput(String cardNumber, String bank, String subBank, String accountCity) {
        boolean result = true;
        // Checks run in a fixed order and stop at the first failure, so at most one toast appears:
        // empty number, length, bank, account city, then sub-bank.
        if (TextUtils.isEmpty(cardNumber)) {
            getView().showTypeInEmptyToast();
            result = false;
        } else {
            // Spaces are stripped only for the length check. Reassigning the parameter does not
            // change the caller's string, so the submitted card_no keeps any spaces. Example:
            // "6222 0201 0000 0000" becomes 16 digits and passes; 15 or 20 digits fail.
            cardNumber = cardNumber.replace(" ", "");
            if (cardNumber.length() < 16 || cardNumber.length() > 19) {
                getView().showTypeInRightToast();
                result = false;
            } else if (TextUtils.isEmpty(bank)) {
                getView().showCardBankToast();
                result = false;
            } else if (TextUtils.isEmpty(accountCity)) {
                getView().showCardToast();
                result = false;
            } else if (TextUtils.isEmpty(subBank)) {
                getView().showSubBankToast();
                result = false;
            }
        }
        return result;
    }

}
