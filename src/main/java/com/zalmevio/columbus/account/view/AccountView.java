package com.zalmevio.columbus.account.view;

import com.zalmevio.columbus.base.presenter.PageView;

/**
 * The login page as LoginPresenter drives it: the page texts for the field checks, the login hint
 * popup and the result code that closes the page.
 */
public interface AccountView extends PageView {

    /** Builds the page: layout, account field and title bar. */
    void showLoginForm();

    /** Shows the "logging in" hint popup while the login runs. */
    void showLoggingIn();

    /** Sets the hint text and icon: 2 success, 3 synchronising, anything else failure. */
    void showAccountMessage(int resultCode, String message);

    /** Closes the hint a moment later; result code 2 also closes the page with RESULT_OK. */
    void deliverLoginResult(int resultCode);

    /** The text shown when the login has succeeded. */
    String getAccountName();

    /** The toast for an empty password. */
    String getAccountCode();

    /** The toast for an account that is not a phone number. */
    String getAccountType();

    /** The toast for an empty account in debug mode. */
    String getAccountStatus();
}
