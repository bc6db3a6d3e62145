/*
 * Shows one daily schedule entry in a ScheduleDetailView, using either a model passed in or one
 * fetched by id. setSchedule sets up the view, then either shows a given ScheduleModel at once,
 * taking date and userId from it, or stores dailyId, date and userId and calls loadDetail to post
 * daily_id to the daily detail endpoint. A response is handled only when its request is the stored
 * one: a zero status parses and shows the schedule, and any other status shows a toast. destroy
 * clears the request so that callbacks arriving later are dropped.
 */
package com.zalmevio.columbus.schedule.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.schedule.model.ScheduleModel;
import com.zalmevio.columbus.schedule.view.ScheduleDetailView;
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

public class ScheduleDetailPresenter extends BasePresenter<ScheduleDetailView> implements RequestListener {

    /**
     * The detail request in flight, compared by identity in the callbacks.
     */
    ApiRequest request;
    NetworkManager requestManager;

    ScheduleModel schedule;
    String date;
    String userId;
    /**
     * Set only when setSchedule receives no model.
     */
    String dailyId;

    public ScheduleDetailPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    public void loadDetail() {
        getView().showLoading();
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf on a null dailyId gives the text "null", which is then sent.
        params.put("daily_id", String.valueOf(dailyId));
        // This request passes an extra argument of 3 to the ApiRequest constructor, unlike the
        // other requests in these presenters.
        request = new ApiRequest(ApiEndpoints.calendarDailyDetail, "POST", 3);
        request.setParams(params);
        requestManager.execute(request, this);
    }

    public void setSchedule(ScheduleModel schedule, String date, String userId, String dailyId) {
        getView().setupTitleBar();
        getView().initViews();
        // Example: with a model given, no request is sent; with null, the three ids are stored and
        // loadDetail runs.
        if (schedule != null) {
            this.schedule = schedule;
            this.date = schedule.createdAt;
            // Reads userProfileModel.userId, so a given model must carry a non-null profile.
            this.userId = schedule.userProfileModel.userId;
            getView().showSchedule(schedule);
        } else {
            this.dailyId = dailyId;
            this.date = date;
            this.userId = userId;
            loadDetail();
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
            // Loading is hidden on both outcomes.
            getView().hideLoading();
            if (rs.status == 0) {
                // showSchedule receives whatever the parse returns, null included.
                schedule = JsonHelper.fromJson(rs.data, ScheduleModel.class);
                getView().showSchedule(schedule);
            } else {
                getView().showToast(rs.message);

            }
        }

    }

    public void handleError(BaseRequest request, BaseResponse response) {
        if (request == this.request) {
            // A matching error shows the error status and clears the request; errors for other
            // requests are ignored.
            getView().showLoadingStatus(response.getError());
            this.request = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the request after the base destroy makes late callbacks fail the identity
        // check.
        request = null;
    }
}
