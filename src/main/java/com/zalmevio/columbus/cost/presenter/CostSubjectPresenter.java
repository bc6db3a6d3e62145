/*
 * Loads cost-type subjects for a SubjectView with one POST to the cost-type endpoint and keeps the
 * list it last loaded. loadSubjects shows loading and sends the request. handleResponse acts only
 * on the matching request and shows either the subjects, an empty view or the server message.
 * handleError reports failures only when the view enables a loading status. destroy cancels a
 * pending request and clears it, so that any late callback fails the identity check.
 */
package com.zalmevio.columbus.cost.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.CostTypeSubjectListModel;
import com.zalmevio.columbus.cost.model.CostTypeSubjectModel;
import com.zalmevio.columbus.cost.view.SubjectView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostSubjectPresenter extends BasePresenter<SubjectView> implements RequestListener<BaseRequest, BaseResponse> {

    /**
     * Identifies the latest request; callbacks carrying any other request object are ignored.
     */
    ApiRequest request;
    NetworkManager network;

    public CostSubjectPresenter(NetworkManager networkManager) {
        network = networkManager;
    }

    List<CostTypeSubjectModel> subjects = new ArrayList<>();

    public void loadSubjects() {
        getView().showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("subject", "1");
        params.put("form", "1");

        // Each call replaces the tracked request, so a response to an earlier load that arrives
        // later is dropped.
        this.request = new ApiRequest(ApiEndpoints.costTypeBase, "POST");
        this.request.setParams(params);
        network.execute(request, this);
    }

    @Override
    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(BaseRequest request, int progress, int max) {

    }

    @Override
    public void handleResponse(BaseRequest request, BaseResponse response) {
        if (request == this.request) {
            ResultModel resultModel = response.getResult();
            if (resultModel.status == 0) {
                getView().hideLoading();
                CostTypeSubjectListModel costTypeSubjectList = JsonHelper.fromJson(resultModel.data, CostTypeSubjectListModel.class);
                // A failed parse or a missing list shows the empty view, while an empty list that
                // is present still goes to showSubjects.
                if ((costTypeSubjectList == null) || (costTypeSubjectList.list == null)) {
                    getView().showEmptyView();
                    return;
                }
                // Replaces, rather than appends to, any previously loaded subjects.
                this.subjects = costTypeSubjectList.list;
                getView().showSubjects(this.subjects);
            } else {
                getView().showToast(resultModel.message);
                // On a server error the user always sees a toast; the inline status is also shown
                // only when the view turns it on.
                if (getView().isLoadingEnabled()) {
                    getView().showLoadingStatus(response.getError());
                }
            }
            // Clearing the request here means destroy finds nothing to cancel after a completed
            // load.
            this.request = null;
        }
    }

    @Override
    public void handleError(BaseRequest request, BaseResponse response) {
        // Transport failures show no toast; they surface only through the loading status, and only
        // when the view enables it.
        if (request == this.request && getView().isLoadingEnabled()) {
            getView().showLoadingStatus(response.getError());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Only a request still tracked here is cancelled, and it is dropped so the presenter holds
        // no reference after destruction.
        if (request != null) {
            network.cancel(request, this, false);
            request = null;
        }
    }
}
