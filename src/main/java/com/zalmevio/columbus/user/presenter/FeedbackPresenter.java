/*
 * Fetches the feedback categories for a FeedbackTypeView. loadFeedbackTypes shows loading and
 * posts one request, and the generic network callbacks are cast and forwarded to typed overloads.
 * Responses to any request other than the stored one are ignored. Status 0 with a parsed list
 * shows the types; other statuses show the failure.
 */
package com.zalmevio.columbus.user.presenter;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.user.model.FeedbackTypeModel;
import com.zalmevio.columbus.user.view.FeedbackTypeView;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;

/**
 * 类描述：意见反馈类型存储类
 */
public class FeedbackPresenter extends BasePresenter<FeedbackTypeView> implements RequestListener {
    private NetworkManager requestExecutor;
    /**
     * Latest category request, matched by identity in handleResponse and cleared on destroy.
     */
    private ApiRequest request;

    public FeedbackPresenter(NetworkManager requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    public void loadFeedbackTypes() {
        getView().showLoading();
        request = new ApiRequest(ApiEndpoints.feedbackType, "POST", 5);
        requestExecutor.execute(request, this);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStart((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int cur, int count) {
        onRequestProgress((BaseRequest) request, cur, count);
    }

    @Override
    public void handleError(Request request, Response response) {
        handleError((BaseRequest) request, (BaseResponse) response);
    }

    /**
     * Start and progress events change nothing on screen.
     */
    public void onRequestStart(BaseRequest request){};
    public void onRequestProgress(BaseRequest request, int cur, int count){};

    public void handleResponse(BaseRequest request, BaseResponse response) {
        if(request == this.request){
            ResultModel result = response.getResult();
            getView().hideLoading();
            if (result.status == 0) {
                FeedbackTypeModel feedbackTypeModel = JsonHelper.fromJson(result.data, FeedbackTypeModel.class);
                // A status 0 reply whose data does not parse, or has no list, hides loading and
                // shows nothing else.
                if (feedbackTypeModel != null && feedbackTypeModel.list != null) {
                    getView().showFeedbackTypes(feedbackTypeModel.list);
                }
            } else {
                getView().showLoadFailed(response.getError());
            }
        }
    }

    /**
     * Unlike handleResponse, errors are not matched to the stored request, so any failed request
     * hides loading and reports the failure.
     */
    public void handleError(BaseRequest request, BaseResponse response) {
        getView().hideLoading();
        getView().showLoadFailed(response.getError());
    }

    @Override
    public void destroy() {
        super.destroy();
        request = null;
    }
}
