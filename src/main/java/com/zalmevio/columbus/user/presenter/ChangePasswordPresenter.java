/*
 * Validates a password-change form, posts the change and logs the user out on success.
 * changePassword checks the three fields in order and sends a request only when all are non-empty
 * and the two new passwords match, storing the request in the request field. Network callbacks are
 * cast and forwarded to handleResult or handleFailure. The result path acts only on a response to
 * the stored request, while the failure path reacts to any request. destroy clears the field so
 * late responses are ignored.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.view.AccountEditView;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.log.Logger;

import java.util.HashMap;

public class ChangePasswordPresenter extends BasePresenter<AccountEditView> implements RequestListener {
    private ApiRequest request;
    private NetworkManager sender;

    public ChangePasswordPresenter(NetworkManager sender) {
        this.sender = sender;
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
        // Progress is dismissed before the identity check, so even a non-matching response ends
        // it.
        getView().dismissProgress();
        ResultModel result = response.getResult();
        if (request == this.request) {
            if (result.status == 0) {
                if (!TextUtils.isEmpty(result.message)) {
                    getView().showToast(result.message);
                }
                // The view is told before the session is ended by the logout below.
                getView().showAccountSaving();
                //修改密码成功,登出
                UserSession.getInstance().logout();
            } else {
                getView().showErrorMessage(result.message);
            }
        }
        // Logged for every response, matching or not; concatenating the empty string turns a null
        // message into "null" instead of failing.
        Logger.debug("message",result.message + "");
    }

    public void changePassword(String oldP, String newP, String reNewP) {
        // The checks run in order and stop at the first failure, each calling its own view method:
        // empty old password, empty new password, empty confirmation, then mismatch. No request is
        // sent in any of these cases. All three arguments must be non-null because length() is
        // called on them directly.
        if (oldP.length() == 0) {
            getView().hideAccountSaving();
        } else if (newP.length() == 0) {
            getView().showAccountSuccess();
        } else if (reNewP.length() == 0) {
            getView().showAccountFailure();
        } else {
            // The comparison is exact and case-sensitive, so "abc" and "abc " count as different.
            if (!newP.equals(reNewP)) {
                getView().finishAccountEdit();
            } else
                {
                getView().showProgress(true);
                HashMap<String, String> params = new HashMap<>();
                // All three values are sent, including the confirmation already checked to equal
                // the new password.
                params.put("original_password", oldP);
                params.put("password", newP);
                params.put("confirm_password", reNewP);
                request = new ApiRequest(ApiEndpoints.userModifyPwd, "POST");
                request.setParams(params);
                sender.execute(request, this);
            }
        }
    }

    @Override
    public void handleError(Request req, Response res) {
        handleFailure((BaseRequest) req, (BaseResponse) res);
    }

    public void handleFailure(BaseRequest request, BaseResponse response) {
        getView().dismissProgress();
        // A failure of any request, not only the stored one, dismisses progress and shows the
        // view's page title as a toast.
        getView().showToast(getView().getPageTitle());
    }

    @Override
    public void destroy() {
        super.destroy();
        request = null;
    }
}
