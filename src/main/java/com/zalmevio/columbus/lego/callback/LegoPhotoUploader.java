/*
 * Exposes photos and uploads them, reporting the outcome through a LegoCallback<Void>.
 */
package com.zalmevio.columbus.lego.callback;

import com.zalmevio.columbus.cost.model.PhotoModel;

import java.util.List;

public interface LegoPhotoUploader extends LegoRequestBase {
    List<PhotoModel> getPhotos();

    void uploadPhotos(LegoCallback<Void> callback);
}
