/*
 * View that TelephoneBindPresenter drives while sending and checking a phone verification code.
 */
package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface VerifyCodeView extends PageView {
    void showVerifyLoading();

    void hideVerifyLoading();

    void showErrorMessage(String errorMessage);

    void showCodeSent();

    void showVerified();
}
