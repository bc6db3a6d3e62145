/*
 * Handles two POSTs for an ApprovalMenuView: requestRoles fetches a role list and passes the first
 * entry's fullName to showError, and submitReject sends a reason and the view's apply id to the
 * approve-error endpoint. Each request has its own field, and both callbacks tell them apart by
 * reference, so both can be in flight at once. A successful reject finishes the page.
 * rejectRequest is cleared after every reply, while roleRequest stays set until destroy.
 */
package com.zalmevio.columbus.approval.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.approval.model.RoleListModel;
import com.zalmevio.columbus.approval.view.ApprovalMenuView;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;

import java.util.HashMap;

public class RejectPresenter extends BasePresenter<ApprovalMenuView> implements RequestListener<BaseRequest, BaseResponse> {
    private NetworkManager requestManager;
    private ApiRequest roleRequest;// 审批角色
    private ApiRequest rejectRequest;// 发送申请决策

    public RejectPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    public void initView() {
        // Only shows the view's empty state; no request is sent.
        getView().showEmpty();
    }

    @Override
    public void onRequestStart(BaseRequest sentRequest) {

    }

    @Override
    public void onRequestProgress(BaseRequest sentRequest, int totalBytesSent, int totalBytesExpectedToSend) {

    }

    @Override
    public void handleResponse(BaseRequest sentRequest, BaseResponse responseJson) {
        ResultModel result = responseJson.getResult();
        // A role reply with a non-zero status, or with a null or empty list, makes no view call
        // and shows no toast.
        if (sentRequest == roleRequest) {
            RoleListModel roleList;
            if (result.status == 0) {
                // 审批角色
                roleList = JsonHelper.fromJson(result.data, RoleListModel.class);
                if (roleList != null && roleList.list != null && roleList.list.size() != 0) {
                    // Only the first role in the list is used; any others are ignored.
                    UserProfileModel userModel = roleList.list.get(0);
                    getView().showError(userModel.fullName);
                }
            }
        }

        if (sentRequest == rejectRequest) {
            // 驳回决策
            getView().dismissProgress();
            if (result.status == 0) {
                // finishPage runs before the toast, so the message is still shown for status 0.
                getView().finishPage();
            }
            getView().showToast(result.message);
            // Cleared once handled, so rejectRequest stays null until the next submitReject.
            rejectRequest = null;
        }

    }

    /**
     * 发送申请决策
     *
     * @param reason:驳回理由
     */
    public void submitReject(String reason) {
        // Checks run in order: an empty reason toasts the view's form id, then an empty apply id
        // toasts the user name; the request is sent only when both are non-empty.
        if (TextUtils.isEmpty(reason)) {
            getView().showToast(getView().getFormId());
        } else if (TextUtils.isEmpty(getView().getApplyId())) {
            getView().showToast(getView().getUserName());
        } else {
            HashMap<String, String> rejectParam = new HashMap<>();
            rejectParam.put("reason", reason);
            // The apply id goes under the content key, not apply_id as in the other approval
            // requests.
            rejectParam.put("content", getView().getApplyId());
            rejectRequest = new ApiRequest(ApiEndpoints.approveError, "POST");
            rejectRequest.setParams(rejectParam);
            requestManager.execute(rejectRequest, this);
            // showProgress gets true here, while the other presenters pass false.
            getView().showProgress(true);
        }

    }

    //获取审批角色列表
    public void requestRoles() {
        // 审批角色
        HashMap<String, String> roleParam = new HashMap<>();
        roleParam.put("role", "4");
        roleRequest = new ApiRequest(ApiEndpoints.roleList, "POST", 5);
        roleRequest.setParams(roleParam);
        requestManager.execute(roleRequest, this);
    }


    @Override
    public void handleError(BaseRequest sentRequest, BaseResponse response) {
        if (sentRequest == rejectRequest) {
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        } else if (sentRequest == roleRequest) {
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        rejectRequest = null;
        roleRequest = null;
    }
}
