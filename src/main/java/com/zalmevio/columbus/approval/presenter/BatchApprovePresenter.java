/*
 * Approves several apply items in one POST to the batch-approve endpoint and reloads an
 * ApprovalListView afterwards. batchApprove joins the non-empty applyIds with commas, sends them
 * with action 2, and relies on handleResponse or handleError, both keyed to the request field, to
 * dismiss the progress it shows first. On status 0 the list is cleared and then refreshed. destroy
 * cancels a pending request through the NetworkManager before dropping it.
 */
package com.zalmevio.columbus.approval.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.approval.view.ApprovalListView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 批量审批
 */
public class BatchApprovePresenter extends BasePresenter<ApprovalListView> implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestManager;
    private ApiRequest request;

    public BatchApprovePresenter(NetworkManager requestManager) {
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
        if (sentRequest == request) {
            getView().dismissProgress();

            // Any non-empty message is toasted whatever the status.
            if (!TextUtils.isEmpty(responseJson.getResult().message)) {
                getView().showToast(responseJson.getResult().message);
            }

            if (responseJson.getResult().status == 0) {
                getView().clearList();
                getView().refreshList();

            }
        }
    }

    public void batchApprove(List<ApplyListItemModel> checkedApply) {
        // Progress is shown before any parameters are built, so it appears even when nothing
        // usable is selected.
        getView().showProgress(false);
        String expenseIds = "";
        // A null list is treated as empty and ends up on the "-1" path below.
        if (checkedApply == null) {
            checkedApply = new ArrayList<ApplyListItemModel>();
        }

        for (ApplyListItemModel model : checkedApply) {
            if (!TextUtils.isEmpty((model.applyId))) {
                // Each id is followed by a comma, e.g. ids a and b give "a,b,"; items with an
                // empty applyId add nothing.
                expenseIds += model.applyId + ",";
            }
        }

        // With no usable id the string is still empty here; setting "-1," keeps the substring
        // below from being called with end index -1, which would throw.
        if ("".equals(expenseIds)) {
            expenseIds = "-1,";
        }
        // Drops the final comma: "a,b," becomes "a,b" and "-1," becomes "-1".
        expenseIds = expenseIds.substring(0, expenseIds.length() - 1);

        request = new ApiRequest(ApiEndpoints.approveBatch, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", expenseIds);
        if ("-1".equals(expenseIds)) {
            /* 没有单据ID时，额外传item_type */
            params.put("item_type", String.valueOf(19));
        }
        // The action value is 2 for every batch sent from here.
        params.put("action", String.valueOf(2));
        request.setParams(params);
        requestManager.execute(request, this);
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
            // The pending request is cancelled with this presenter as listener before the
            // reference is cleared.
            requestManager.cancel(request, this, false);
            request = null;
        }
    }
}
