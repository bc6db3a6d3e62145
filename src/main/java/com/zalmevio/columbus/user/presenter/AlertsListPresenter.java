/*
 * Loads the alert settings list from the server and flattens it for an item-list view. loadAlerts
 * shows a loading state and posts a request, keeping a reference to it in the request field. The
 * network listener callbacks cast the generic request and response and forward them to
 * handleResult or handleFailure. Those compare the incoming request with the stored one by
 * reference, so only the latest request updates the view. destroy clears the field so that later
 * callbacks match nothing.
 */
package com.zalmevio.columbus.user.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.AlertsListModel;
import com.zalmevio.columbus.user.view.ItemListView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlertsListPresenter extends BasePresenter<ItemListView> implements RequestListener {
    /**
     * Mixed list in which each group contributes its title object followed by its own items; the
     * same list instance is reused across loads.
     */
    private List<Object> items;
    private ApiRequest request;
    private NetworkManager sender;

    public AlertsListPresenter(NetworkManager sender) {
        this.sender = sender;
        items = new ArrayList<Object>();
    }

    private void fillItems(AlertsListModel model) {
        // Cleared first so a reload replaces rather than appends; groups A[a1,a2] and B[b1] yield
        // [A title, a1, a2, B title, b1].
        items.clear();
        for (int i = 0; i < model.list.size(); i++) {
            items.add(model.list.get(i).title);
            items.addAll(model.list.get(i).items);
        }
        getView().showItems(items);
    }

    public void loadAlerts() {
        getView().showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Fixed channel parameter sent with every load.
        params.put("channel", "1");
        request = new ApiRequest(ApiEndpoints.messageSetting, "POST");
        request.setParams(params);
        sender.execute(request, this);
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
        // Loading is hidden before the identity check, so even a stale response ends it.
        getView().hideLoading();
        if (this.request != request) {
            return;
        }
        ResultModel result = response.getResult();
        // Status 0 is the success case; any other status shows the response's error message
        // instead of the list.
        if (result.status == 0) {
            AlertsListModel model = JsonHelper.fromJson(result.data, AlertsListModel.class);
            if (model == null || model.list == null || model.list.size() <= 0) {
                getView().showEmptyView();
                return;
            } else {
                fillItems(model);
            }
        } else {
            getView().showErrorMessage(response.getErrorMessage());
        }
        // After items or an error are shown, the field is cleared so no further callback matches
        // this request.
        this.request = null;
    }

    @Override
    public void handleError(Request req, Response res) {
        handleFailure((BaseRequest) req, (BaseResponse) res);
    }

    public void handleFailure(BaseRequest request, BaseResponse response) {
        getView().hideLoading();
        // Failures of an older or discarded request hide the loading state but show no message.
        if (this.request == request) {
            getView().showErrorMessage(response.getErrorMessage());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        request = null;
    }
}
