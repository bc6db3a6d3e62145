/*
 * Fetches the check-ins for a user on a date and passes them to an ObjectListView as a flat list
 * of objects. loadCheckinList posts date and user_id through the app-wide NetworkManager from
 * AppComponent, with this presenter as listener. handleResult parses a CheckinListModel and, when
 * it has entries, appends a count string followed by the entries to the list field before calling
 * showItems. Errors and empty results both call showEmpty. No request is stored, so every response
 * delivered to this listener is handled.
 */
package com.zalmevio.columbus.schedule.presenter;

import com.zalmevio.base.AppComponent;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.schedule.model.CheckinListModel;
import com.zalmevio.columbus.schedule.view.ObjectListView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckinListPresenter extends BasePresenter<ObjectListView> implements RequestListener {

    /**
     * Buffer handed to showItems; each non-empty successful result appends its count and entries
     * to it.
     */
    List<Object> list = new ArrayList<>();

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
        // A non-zero status makes no view call at all.
        if (rs.status == 0) {
            CheckinListModel dm = JsonHelper.fromJson(rs.data, CheckinListModel.class);
            // A null model, a null list and a zero-length list are all treated as empty.
            if (dm == null || dm.list == null || dm.list.size() == 0) {
                getView().showEmpty();
            } else {
                // the entry count goes first, followed by the entries
                list.add(String.valueOf(dm.list.size()));
                // Example: three entries on the first load give the list ["3", e1, e2, e3].
                list.addAll(dm.list);
                getView().showItems(list);
                getView().showLoading();
            }
        }
    }

    public void handleError(BaseRequest request, BaseResponse response) {
        getView().showEmpty();
    }

    /**
     * The date and userId are sent unchanged; the request is not kept, so responses are not
     * matched against it.
     */
    public void loadCheckinList(String date, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("date", date);
        params.put("user_id", userId);
        ApiRequest request = new ApiRequest(ApiEndpoints.calendarCheckinList, "POST");
        request.setParams(params);
        AppComponent.getInstance().getNetworkManager().execute(request, this);
    }

}
