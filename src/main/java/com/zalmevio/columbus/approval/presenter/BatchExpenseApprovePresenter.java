/*
 * Approves several ExpenseModel entries in one POST to the batch-approve endpoint and reloads an
 * ApprovalListView when it succeeds. batchApprove joins the non-empty applyIds with commas, sends
 * "-1" with item_type 20 when none remain, uses action 2 and then shows progress. handleResponse
 * and handleError act only when the callback's request is the one in the request field, and both
 * dismiss that progress.
 */
package com.zalmevio.columbus.approval.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.approval.view.ApprovalListView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.expense.model.ExpenseModel;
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
public class BatchExpenseApprovePresenter extends BasePresenter<ApprovalListView>
        implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestManager;
    /**
     * Compared by reference with each callback's request; replaced by every batchApprove call.
     */
    private ApiRequest request;

    public BatchExpenseApprovePresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onRequestStart(BaseRequest sentRequest) {

    }

    @Override
    public void onRequestProgress(BaseRequest sentRequest, int totalBytesSent,
                                  int totalBytesExpectedToSend) {

    }

    @Override
    public void handleResponse(BaseRequest sentRequest, BaseResponse responseJson) {
        if (sentRequest == request) {
            getView().dismissProgress();

            // A non-empty message is toasted for any status, success or not.
            if (!TextUtils.isEmpty(responseJson.getResult().message)) {
                getView().showToast(responseJson.getResult().message);
            }

            // On success the lists reload and batch mode ends, in that order.
            if (responseJson.getResult().status == 0) {
                getView().clearList();

                getView().refreshList();

            }
        }
    }

    public void batchApprove(List<ExpenseModel> checkedApply) {
        // A null list is handled like an empty one, leading to the "-1" case.
        if (checkedApply == null) {
            checkedApply = new ArrayList<>();
        }
        String expenseIds = "";
        // Entries with an empty applyId add nothing, e.g. ids x, empty, y give "x,y,".
        for (int i = 0; i < checkedApply.size(); i++) {
            if (!TextUtils.isEmpty(checkedApply.get(i).applyId)) {
                expenseIds += checkedApply.get(i).applyId + ",";
            }
        }
        // No usable ids leaves "" here; "-1," gives the substring below a trailing comma to strip,
        // ending as "-1".
        if ("".equals(expenseIds)) {
            expenseIds = "-1,";
        }
        expenseIds = expenseIds.substring(0, expenseIds.length() - 1);

        request = new ApiRequest(ApiEndpoints.approveBatch, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("apply_id", expenseIds);
        // Only the "-1" case sends item_type, here 20 rather than the 19 used in
        // BatchApprovePresenter.
        if ("-1".equals(expenseIds)) {
            params.put("item_type", String.valueOf(20));
        }
        params.put("action", String.valueOf(2));
        request.setParams(params);
        requestManager.execute(request, this);
        // Progress is shown after execute here, whereas BatchApprovePresenter shows it before
        // building the request.
        getView().showProgress(false);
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
        request = null;
    }
}
