package com.zalmevio.columbus.base.list;

import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.RequestListener;
import com.zalmevio.presenter.task.TaskCallback;

/**
 * Cancels one in-flight request through the shared API service. Safe to call more than once: the
 * request is dropped after the first abort.
 */
public class RequestCanceller implements TaskCallback.Cancellable {

    private BaseRequest request;
    private RequestListener<BaseRequest, BaseResponse> callback;

    public RequestCanceller(
            BaseRequest request,
            RequestListener<BaseRequest, BaseResponse> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void cancel() {
        if (request != null) {
            BaseApplication.getInstance().getApiService().abort(request, callback, false);
            // Clearing the request makes later cancel() calls no-ops instead of aborting twice.
            request = null;
        }
    }
}
