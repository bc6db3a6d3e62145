/*
 * Sends an approval action for one item and, from the reply, shows either an apply item or an
 * expense on an ApplyApprovalView, chosen by the type set beforehand. setType must be called
 * before the reply arrives, because handleResponse reads type only then; the default 0 selects the
 * apply-item branch. onRequestStart shows progress for any request this presenter listens to,
 * while handleResponse and handleError act only on the request held in detailRequest. Each matched
 * reply ends with closeWithResult(status) and hideEmptyList, whatever the status.
 */
package com.zalmevio.columbus.approval.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.approval.view.ApplyApprovalView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.HashMap;

/**
 * 审批详情和差旅账单详情
 */
public class ApprovalDetailPresenter extends BasePresenter<ApplyApprovalView> implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestManager;
    /**
     * Compared by reference in both callbacks, so after a newer submitAction, replies to the older
     * request are ignored.
     */
    private ApiRequest detailRequest;// 申请单和差旅账单详情
    /**
     * 0 selects the ApplyListItemModel branch and 1 the ExpenseModel branch; any other value
     * parses nothing but still toasts and closes with the status.
     */
    private int type;

    public ApprovalDetailPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * 重新加载
     */
    public void reloadDetail() {
        // Only switches the view to its empty state; no request is sent.
        getView().showEmptyList();
    }

    /**
     * 设置type
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onRequestStart(BaseRequest sentRequest) {
        // Runs for every request started with this presenter as listener, not only detailRequest.
        getView().showProgress(false);
    }

    @Override
    public void onRequestProgress(BaseRequest sentRequest, int totalBytesSent, int totalBytesExpectedToSend) {
    }

    @Override
    public void handleResponse(BaseRequest sentRequest, BaseResponse responseJson) {
        ResultModel result = responseJson.getResult();
        if (sentRequest == detailRequest) {
            getView().dismissProgress();
            // The message is toasted before the type-specific handling, for every status.
            getView().showToast(result.message);
            switch (type) {
                case 0:
                    // 审批详情
                    if (result.status == 0) {
                        ApplyListItemModel model = JsonHelper.fromJson(result.data, ApplyListItemModel.class);
                        getView().showApplyItem(model);
                    } else if (result.status == 1223) {
                        getView().showApplyItem(null);
                    }
                    break;
                case 1:
                    // 差旅账单详情
                    if (result.status == 0) {
                        ExpenseModel expense = JsonHelper.fromJson(result.data, ExpenseModel.class);
                        getView().showExpense(expense);
                    } else if (result.status == 1223) {
                        getView().showExpense(null);
                    }
                    break;
            }
            // Runs after the switch for every status, so the view gets the raw status even when
            // nothing was shown.
            getView().closeWithResult(result.status);
            getView().hideEmptyList();
        }
    }

    /**
     * @param applyId:订单ID
     * @param action:提交结果
     * @param explain:说明
     */
    public void submitAction(String applyId, String action, String explain) {
        // 审批流程
        detailRequest = new ApiRequest(ApiEndpoints.approveUpdate, "POST");
        HashMap<String, String> applyParam = new HashMap<>();
        applyParam.put("apply_id", applyId);
        applyParam.put("action", action);
        // explain is added only when non-empty; null or "" leaves the key out.
        if (!TextUtils.isEmpty(explain)) {
            applyParam.put("explain", explain);
        }
        detailRequest.setParams(applyParam);
        requestManager.execute(detailRequest, this);
    }

    @Override
    public void handleError(BaseRequest sentRequest, BaseResponse response) {
        if (sentRequest == detailRequest) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        detailRequest = null;
    }
}
