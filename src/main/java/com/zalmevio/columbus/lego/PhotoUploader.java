/*
 * Uploads a list of photos one at a time and acts as its own network request listener. Nothing is
 * sent at construction: reset starts or restarts the run from index 0. Each success appends a
 * photo to uploadedPhotos and moves on: URL-type photos are kept as they are, and others are
 * replaced by the model the server returns. When the index reaches the list size, the callback
 * receives uploadedPhotos. The first failure is reported through onError and the run stops there,
 * until reset is called again.
 */
package com.zalmevio.columbus.lego;

import android.accounts.NetworkErrorException;

import com.zalmevio.base.AppComponent;
import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.ApiRequest;
import com.zalmevio.columbus.base.BaseApplication;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.cost.model.PhotoModel;
import com.zalmevio.columbus.lego.callback.LegoCallback;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.request.body.PhotoUploadBody;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoUploader implements RequestListener {
    /**
     * Index of the photo currently being handled; it equals uploadedPhotos.size() while a run
     * proceeds.
     */
    int uploadIndex;
    List<PhotoModel> photos = new ArrayList<>();
    List<PhotoModel> uploadedPhotos = new ArrayList<>();
    LegoCallback<List<PhotoModel>> callback;

    public PhotoUploader(List<PhotoModel> photos, LegoCallback<List<PhotoModel>> callback) {
        // The list passed in replaces the field's initial empty list.
        this.photos = photos;
        this.callback = callback;
    }

    /**
     * Restarts from the first photo, so photos that were already uploaded are sent again.
     */
    public void reset() {
        uploadedPhotos.clear();
        uploadIndex = 0;
        uploadNext();
    }

    protected void markUploaded(PhotoModel photoModel) {

        // The index is advanced before uploadNext so the next call handles the following photo.
        // URL-type photos reach this point synchronously, so a run of them recurses without
        // waiting on the network.
        uploadIndex++;
        uploadedPhotos.add(photoModel);
        uploadNext();
    }

    protected void notifyError(Exception exception) {
        if (callback != null) {
            callback.onError(exception);
        }
    }

    protected void uploadNext() {
        // An empty photo list succeeds immediately with an empty result list.
        if (uploadIndex == photos.size()) {
            if (callback != null) {
                callback.onSuccess(uploadedPhotos);
            }
        } else {
            PhotoModel photo = photos.get(uploadIndex);
            // Photos that already have a URL need no upload
            if (photo.type == PhotoModel.TYPE_URL) {
                markUploaded(photo);
            } else {
                ApiRequest request = new ApiRequest(ApiEndpoints.photoUpload, "POST");
                request.setBody(new PhotoUploadBody(photo.originalUri, photo.orientation));
                // this is the listener, so the reply arrives in handleResponse or handleError and
                // continues the run from there.
                AppComponent.getInstance().getNetworkManager()
                        .execute(request, this);
            }
        }
    }

    @Override
    public void onRequestStart(Request request) {
        // Routes the untyped listener callbacks to typed overloads; the casts assume the network
        // layer passes BaseRequest and BaseResponse instances.
        onRequestStart((BaseRequest) request);
    }

    public void onRequestStart(BaseRequest request) {

    }

    @Override
    public void onRequestProgress(Request request, int i, int i1) {
        onProgress((BaseRequest) request,i,i1);
    }

    public void onProgress(BaseRequest request, int i, int i1) {

    }

    /**
     * Each callback goes to its typed handler: a response to the parser, a failure to the error.
     */
    @Override
    public void handleResponse(Request request, Response response) {
        handleResponse((BaseRequest) request,(BaseResponse) response);
    }

    public void handleResponse(BaseRequest baseRequest, BaseResponse baseResponse) {
        ResultModel result = baseResponse.getResult();
        // A non-zero status is a failure carrying the server's message. Status 0 parses data into
        // a PhotoModel, which takes the local photo's place in the results.
        if (result.status != 0) {
            notifyError(new Exception(result.message));
        } else {
            PhotoModel uploaded = JsonHelper.fromJson(result.data, PhotoModel.class);
            markUploaded(uploaded);
        }
    }

    @Override
    public void handleError(Request request, Response response) {
        handleFailure((BaseRequest) request,(BaseResponse) response);
    }

    public void handleFailure(BaseRequest baseRequest, BaseResponse baseResponse) {
        // The error response content is not read; the callback always gets a NetworkErrorException
        // with the localized "abnormal" string.
        notifyError(new NetworkErrorException(BaseApplication.getInstance().getString(R.string.abnormal)));
    }
}
