/*
 * Wraps one network request and its listener so that a task can cancel it through the Cancellable
 * interface; cancel asks the application's network manager to drop the pair.
 */
package com.zalmevio.columbus.base.list;

import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.ui.loader.task.Cancellable;

public class RequestCanceller implements Cancellable {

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
        // The request is cleared after the first cancel, so later calls do nothing, and so does a
        // request that was null from the start.
        if (request != null) {
            BaseApplication.getInstance().getNetworkManager().cancel(request, callback, false);
            request = null;
        }
    }
}
