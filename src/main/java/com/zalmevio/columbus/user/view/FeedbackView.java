/*
 * Declares what the feedback presenter needs from its page: progress and photo-loading indicators,
 * two strings it reads for toasts and extra info, the keyboard toggle, and the factory for the
 * photo uploader.
 */
package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.lego.callback.LegoPhotoUploader;
import com.zalmevio.columbus.lego.model.LegoPhotoModel;

/**
 * Photo page; createPhotoPresenter returns the uploader that handles one photo model.
 */
public interface FeedbackView extends PageView {
    void hidePhotoLoading();

    void showPhotoLoading();

    String getPhotoPath();

    String getPhotoName();

    void toggleKeyboard();

    LegoPhotoUploader createPhotoPresenter(LegoPhotoModel model);
}
