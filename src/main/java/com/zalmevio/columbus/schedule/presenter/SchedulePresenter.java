/*
 * Backs the screen that creates a daily schedule entry from free text. init shows the empty and
 * loading states, then sets whether saving is allowed from the superior's profile in the user
 * session. search rejects blank text with a toast, and otherwise shows progress and posts the text
 * as content to the daily create endpoint. When the stored request's response arrives, progress is
 * dismissed; success shows the server message, finishes editing and shows the parsed schedule, and
 * failure only shows the message. destroy clears the request so that later callbacks are ignored.
 */
package com.zalmevio.columbus.schedule.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.schedule.view.ScheduleEditView;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.util.UserSession;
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

public class SchedulePresenter extends BasePresenter<ScheduleEditView> implements RequestListener {

    /**
     * The create request in flight, matched by identity in handleResult and handleError.
     */
    ApiRequest request;
    NetworkManager requestManager;

    public SchedulePresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    public void init() {
        getView().showEmpty();
        getView().showLoading();
        loadUserInfo();
    }

    public void loadUserInfo() {
        // Unlike CheckinPresenter, no configuration check comes before reading the profile.
        UserProfileModel up = UserSession.getInstance().getUpperProfile();
        if (up != null) {
            // userId "-1" disables saving; "0" or an empty id passes true to showSaveResult and
            // any other id passes false. A null profile changes nothing.
            if ("-1".equals(up.userId)) {
                getView().setSaveEnabled(false);
            } else {
                getView().setSaveEnabled(true);
                if ("0".equals(up.userId) || TextUtils.isEmpty(up.userId))
                    getView().showSaveResult(true, up.fullName);
                else
                    getView().showSaveResult(false, up.fullName);
            }
        }
    }

    public void search(String text) {
        // text must not be null, since trim is called on it; the trimmed copy is used only for the
        // blank test, and the untrimmed text is what gets sent.
        if(TextUtils.isEmpty(text.trim()))
            getView().showToast(getView().getScheduleId());
        else {
            getView().showProgress(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("content", text);
            // Replaces the stored request, so a response to an earlier search is ignored.
            request = new ApiRequest(ApiEndpoints.calendarDailyCreate, "POST");
            request.setParams(params);
            requestManager.execute(request, this);
        }
    }


    @Override
    public void handleResponse(Request request, Response response) {
        handleResult((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int max) {
        onRequestProgress((BaseRequest) request, progress, max);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStart(BaseRequest request) {

    }

    public void onRequestProgress(BaseRequest request, int progress, int max) {

    }

    public void handleResult(BaseRequest request, BaseResponse response) {
        ResultModel rs = response.getResult();
        if (request == this.request) {
            // Progress is dismissed on both success and failure.
            getView().dismissProgress();
            if (rs.status == 0) {
                getView().showToast(rs.message);
                ScheduleModel dm = JsonHelper.fromJson(rs.data, ScheduleModel.class);
                // finishEditing runs before showSchedule, which may receive null if parsing fails.
                getView().finishEditing();
                getView().showSchedule(dm);
            } else {
                getView().showToast(rs.message);
            }
        }

    }

    public void handleError(BaseRequest request, BaseResponse response) {
        if (request == this.request) {
            // On a matching network error, progress is dismissed and a toast with the view's
            // getPageTitle text is shown.
            getView().dismissProgress();
            getView().showToast(getView().getPageTitle());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destroy the stored request is null, so responses that arrive later are not
        // handled.
        request = null;
    }
}
