/*
 * Page contract for showing a user profile, with calls to show and hide its loading indicator.
 */
package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.UserProfileModel;

public interface UserProfileView extends PageView {
    void showUserProfile(UserProfileModel profileModel);

    void hideProfileLoading();

    void showProfileLoading();
}
