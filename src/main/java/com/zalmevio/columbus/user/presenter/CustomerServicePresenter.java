/*
 * Loads a contact profile from a role list and sends user feedback, for a profile-style view. Two
 * requests can be outstanding at once, held in roleRequest and feedbackRequest. handleResult and
 * handleFailure tell them apart by reference identity. The role load runs silently and updates the
 * view only on success with a non-empty list, while the feedback send drives a progress indicator
 * and a toast. destroy clears both fields so late callbacks match neither branch.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.approval.model.RoleListModel;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.user.view.UserProfileView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.HashMap;

public class CustomerServicePresenter extends BasePresenter<UserProfileView> implements RequestListener {
    ApiRequest roleRequest;
    ApiRequest feedbackRequest;

    NetworkManager sender;

    public CustomerServicePresenter(NetworkManager sender) {
        this.sender = sender;
    }

    public void loadRoles() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed role filter; the extra constructor argument below is passed through to ApiRequest
        // as is.
        params.put("role", "4");
        roleRequest = new ApiRequest(ApiEndpoints.roleList, "POST", 5);
        roleRequest.setParams(params);
        sender.execute(roleRequest, this);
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
        // A response to neither stored request falls through both branches and is dropped.
        if (request == roleRequest) {
            if (result.status == 0) {
                RoleListModel listModel = JsonHelper.fromJson(result.data, RoleListModel.class);
                // Empty or unparsable data leaves the view unchanged; otherwise only the first
                // entry is shown, so a list of three roles shows entry 0.
                if (listModel == null || listModel.list == null || listModel.list.size() == 0) {
                    return;
                }
                UserProfileModel userProfile = listModel.list.get(0);
                getView().showUserProfile(userProfile);
            }
        } else if (request == feedbackRequest) {
            getView().dismissProgress();
            // The server message is shown whether or not the send succeeded; hideProfileLoading is
            // called only on status 0.
            getView().showToast(result.message);
            if (result.status == 0) {
                getView().hideProfileLoading();
            }
            // Cleared so that later callbacks no longer treat this send as outstanding.
            feedbackRequest = null;
        }
    }

    public void sendFeedback(String feedback) {
        // Input made only of whitespace counts as empty and triggers the view callback instead of
        // a request, but the untrimmed text is what gets sent. feedback must be non-null because
        // trim() is called on it.
        if (TextUtils.isEmpty(feedback.trim())) {
            getView().showProfileLoading();
        } else {
            getView().showProgress(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "2");
            params.put("content", feedback);
            feedbackRequest = new ApiRequest(ApiEndpoints.feedback, "POST");
            feedbackRequest.setParams(params);
            sender.execute(feedbackRequest, this);
        }
    }

    @Override
    public void handleError(Request req, Response res) {
        handleFailure((BaseRequest) req, (BaseResponse) res);
    }

    public void handleFailure(BaseRequest request, BaseResponse response) {
        // Every failure shows the page title as a toast, but progress is dismissed only for the
        // feedback send, because the role load never shows it.
        getView().showToast(getView().getPageTitle());
        if (request == feedbackRequest) {
            getView().dismissProgress();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        roleRequest = null;
        feedbackRequest = null;
    }
}
