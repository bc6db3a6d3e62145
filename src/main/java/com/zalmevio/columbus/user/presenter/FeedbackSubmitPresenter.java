/*
 * Sends user feedback with optional photos. initPhotoPicker must run first, because submitFeedback
 * uses the uploader it creates. Submitting uploads the photos, then POSTs the text, the photo ids,
 * the type and the extra info. The network callbacks cast to BaseRequest and BaseResponse and
 * forward to the public hooks. Only the response to the request stored in the request field is
 * acted on, and that field is cleared once the result is handled or the presenter is destroyed.
 */
package com.zalmevio.columbus.user.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.columbus.lego.callback.LegoPhotoUploader;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;
import com.zalmevio.columbus.user.view.FeedbackView;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.service.NetworkManager;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class FeedbackSubmitPresenter extends BasePresenter<FeedbackView> implements RequestListener {
    /**
     * The feedback request in flight, or null. handleResult compares by identity to ignore other
     * requests.
     */
    ApiRequest request;

    LegoPhotoUploader photoPicker;
    private NetworkManager sender;

    public FeedbackSubmitPresenter(NetworkManager sender) {
        this.sender = sender;
    }

    public void initPhotoPicker() {
        LegoPhotoModel model = new LegoPhotoModel();
        model.key = "photo";
        model.title = "photo";
        model.required = 0;
        // The view builds the uploader for this model; the presenter only keeps it to validate,
        // upload and read the photos back.
        photoPicker = getView().createPhotoPresenter(model);
        getView().toggleKeyboard();
    }

    @Override
    public void onRequestStart(Request req) {
        // Forwards to the empty onResponse hook, so nothing happens when a request starts.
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
        // The progress is dismissed for any response, before the check for which request it
        // belongs to.
        getView().dismissProgress();
        if (request == this.request) {
            ResultModel result = response.getResult();
            if (!TextUtils.isEmpty(result.message)) {
                getView().showToast(result.message);
            }
            // A status of 0 also hides the photo loading indicator; the server's message is shown
            // for any status.
            if (result.status == 0) {
                getView().hidePhotoLoading();
            }
            this.request = null;
        }
    }

    public void submitFeedback(final String content, final String type) {
        if (TextUtils.isEmpty(content.trim())) {
            getView().showToast(getView().getPhotoPath());
        } else {
            // When the uploader reports invalid, nothing happens: no progress and no toast.
            if (photoPicker.isValid()) {
                getView().showProgress(true);
                getView().showPhotoLoading();
                photoPicker.uploadPhotos(new LegoCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The feedback is sent only after every photo has uploaded, so the photo
                        // ids read here come from the upload.
                        sendFeedback(content.trim(), photoPicker.getPhotos(), type);
                    }

                    @Override
                    public void onError(Exception exception) {
                        getView().dismissProgress();
                        getView().showToast(exception.getMessage());
                    }
                });
            }
        }
    }

    public void sendFeedback(String content, List<PhotoModel> photo, String platform) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        String photoId = "";
        for (int i = 0; i < photo.size(); i++) {
            // Every id is followed by a comma: ids 12 and 34 give "12,34,", and no photos give "".
            photoId = photoId + photo.get(i).photoId + ",";
        }
        params.put("photo_id", photoId);
        // The parameter called platform is sent under the key "type".
        params.put("type", platform);
        params.put("extra_info", getView().getPhotoName());
        request = new ApiRequest(ApiEndpoints.feedback, "POST");
        request.setParams(params);
        sender.execute(request, this);
    }

    @Override
    public void handleError(Request req, Response res) {
        handleFailure((BaseRequest) req, (BaseResponse) res);
    }

    public void handleFailure(BaseRequest request, BaseResponse response) {
        getView().dismissProgress();
        getView().showToast(getView().getPageTitle());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the field means a response that arrives afterwards no longer matches the
        // request in handleResult.
        request = null;
    }
}
