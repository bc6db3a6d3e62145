/*
 * Runs a two-stage login. It checks the account name and password, then starts a login through the
 * shared UserSession. On success it requests configuration from ConfigurationManager, and only
 * that result settles the outcome. The presenter registers with each singleton only for the stage
 * it is waiting on, and removes itself when that stage ends or when destroy() runs. Every outcome
 * ends in handleLoginResult, which passes the code to the view once the session has been handled.
 */
package com.zalmevio.columbus.account.presenter;

import android.text.TextUtils;

import com.zalmevio.columbus.account.view.AccountView;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.columbus.configration.model.ConfigurationModel;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.util.UserSession;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<AccountView> implements UserSession.LoginListener,
        ConfigurationManager.ConfigurationListener {
    public void handleLoginResult(int resultCode, String message) {
        // Code 2 is the success code sent from onConfigurationLoaded. Any other code, such as 1
        // from either failure path, unregisters the push token and clears the stored profile
        // before the message is shown.
        if (resultCode == 2) {
            getView().showAccountMessage(resultCode, message);
        } else {
            UserSession.getInstance().unregisterPushToken();
            UserSession.getInstance().clearProfile();
            getView().showAccountMessage(resultCode, message);
        }
        getView().deliverLoginResult(resultCode);
    }

    public void showLoginForm() {
        getView().showLoginForm();
    }

    public void login(String accountName, String accountPwd) {
        // In debug mode any non-empty name is accepted. Otherwise the name must pass the
        // phone-number check. Either failure shows a message from the view and returns before the
        // password is checked.
        if (DebugManager.getInstance().isDebugMode()) {
            if (TextUtils.isEmpty(accountName)) {
                getView().showToast(getView().getAccountStatus());
                return;
            }
        } else if (!NumberFormatUtils.isPhoneNumber(accountName)) {
            getView().showToast(getView().getAccountType());
            return;
        }
        if (TextUtils.isEmpty(accountPwd)) {
            getView().showToast(getView().getAccountCode());
            return;
        }
        getView().showLoggingIn();
        // The listener is added before login() is called, so a callback fired during that call is
        // still received.
        UserSession.getInstance().addLoginListener(this);
        UserSession.getInstance().login(accountName, accountPwd);
    }

    @Override
    public void onLoginSucceeded() {
        UserSession.getInstance().removeLoginListener(this);
        // A successful login is not the final result. Configuration is fetched next, and its
        // success or error picks the code sent to the view.
        ConfigurationManager.getInstance().addListener(this);
        ConfigurationManager.getInstance().requestConfiguration();
        // Code 3 goes to the view while configuration is still loading, before a final code of 2
        // or 1 arrives.
        getView().showAccountMessage(3, null);
    }

    @Override
    public void onConfigurationLoaded(ConfigurationModel configuration) {
        ConfigurationManager.getInstance().removeListener(this);
        // On success the view's own account name is passed as the message.
        handleLoginResult(2, getView().getAccountName());
    }

    @Override
    public void onConfigurationError(String message) {
        ConfigurationManager.getInstance().removeListener(this);
        handleLoginResult(1, message);
    }

    @Override
    public void onLoginFailed(String message) {
        UserSession.getInstance().removeLoginListener(this);
        handleLoginResult(1, message);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removing from both singletons means a response still pending when the presenter is
        // destroyed no longer calls back into it.
        UserSession.getInstance().removeLoginListener(this);
        ConfigurationManager.getInstance().removeListener(this);
    }
}
