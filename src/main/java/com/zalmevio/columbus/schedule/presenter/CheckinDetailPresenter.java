/*
 * Loads one check-in record by id and passes the parsed detail to a CheckinView. setCheckinId is
 * the entry point: a negative id puts the view in its empty state, and any other id sets up the
 * view and posts the id to the check-in detail endpoint. Each RequestListener callback casts its
 * arguments and forwards them to the BaseRequest/BaseResponse overload. A response is handled only
 * when its request is the one held in the request field. The parsed model is kept in detail, which
 * showMap and showPhoto read, so they need a successful load first.
 */
package com.zalmevio.columbus.schedule.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.schedule.model.CheckinDetailModel;
import com.zalmevio.columbus.schedule.view.CheckinView;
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

public class CheckinDetailPresenter extends BasePresenter<CheckinView> implements RequestListener {

    /**
     * The request in flight, compared by identity in handleResult and handleError; set to null
     * once handled or on destroy so that later callbacks are ignored.
     */
    ApiRequest request;
    NetworkManager requestManager;

    /**
     * Null until a load parses successfully; showMap and showPhoto dereference it.
     */
    CheckinDetailModel detail;
    int checkinId;

    public CheckinDetailPresenter(NetworkManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Sends the checkinId stored by setCheckinId; called before any set, it sends "0", the int
     * default.
     */
    public void loadDetail() {
        getView().showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("checkin_id", String.valueOf(checkinId));
        // Each call replaces the stored request, so a response to an earlier call no longer
        // matches and is dropped.
        request = new ApiRequest(ApiEndpoints.calendarCheckinDetail, "POST");
        request.setParams(params);
        requestManager.execute(request, this);
    }

    public void setCheckinId(int id) {
        checkinId = id;
        // Example: setCheckinId(-1) shows a toast with the view's getTargetId text, then the empty
        // state, and sends no request.
        if (id < 0) {
            getView().showToast(getView().getTargetId());
            getView().showEmpty();
        } else {
            // The title bar and views are set up before loadDetail, which then calls showLoading
            // on the view.
            getView().initTitleBar();
            getView().initViews();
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

        // Identity check, so only the latest request from loadDetail is acted on.
        if (request == this.request) {
            if (rs.status == 0) {
                getView().hideLoading();
                // hideLoading has already run; if parsing yields null, the view gets the response
                // error through showLoadingStatus and the method returns before showCheckin.
                detail = JsonHelper.fromJson(rs.data, CheckinDetailModel.class);
                if (detail == null) {
                    getView().showLoadingStatus(response.getError());
                    return;

                }
                getView().showCheckin(detail);
            } else {
                getView().showToast(rs.message);
                getView().showLoadingStatus(response.getError());
            }
            this.request = null;
        }
    }

    public void showMap() {

        // lat and lng are held as strings and parsed here; Double.parseDouble throws on a null or
        // non-numeric value.
        getView().showLocation(detail.address, Double.parseDouble(detail.lat), Double.parseDouble(detail.lng));

    }

    public void showPhoto(int index) {
        // The view receives the tapped index together with the whole photo list from the loaded
        // detail.
        getView().showCheckins(index, detail.photos);
    }


    public void handleError(BaseRequest request, BaseResponse response) {
        // An error for any request other than the stored one is ignored; a matching error shows
        // the status and clears the request.
        if (request == this.request) {
            getView().showLoadingStatus(response.getError());
            this.request = null;
        }
    }

    @Override
    public void destroy() {
        // Clearing the request after the base destroy makes any callback that arrives later fail
        // the identity check.
        super.destroy();
        request = null;
    }

}
