package com.zalmevio.columbus.account.view;

import com.zalmevio.columbus.base.presenter.PageView;

/**
 * The "forgot password" phone check as PhoneVerificationPresenter drives it: send a code to the
 * phone, then verify it to get the hash that lets the password be reset.
 */
public interface AccountEditView extends PageView {

    /** Builds the page: layout, phone field and title bar. */
    void showPhoneForm();

    /** The code was sent: starts the 60 s countdown on the send button. */
    void startCodeCountDown();

    /** The server refused the phone (status 1336): its message is shown in a dialog. */
    void showNameError(String message);

    /** The code was right: opens the reset page with the phone and this hash. */
    void openResetPassword(String hash);
}
