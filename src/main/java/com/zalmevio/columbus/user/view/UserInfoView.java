/*
 * Page contract for a user info screen showing the profile and bank cards, with a refresh state
 * and an empty-cards state.
 */
package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.user.model.BankCardListModel;
import com.zalmevio.columbus.user.model.UserProfileModel;

public interface UserInfoView extends PageView {
    void setRefreshing(boolean refreshing);

    void showUserInfo(UserProfileModel userModel);

    void showBankCardList(BankCardListModel cardList);

    void showNoBankCards();
}
