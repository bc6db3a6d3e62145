/*
 * Page contract for binding a phone: reads the telephone, code and password input, and reports
 * countdown, verification and user change.
 */
package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface BindPhoneView extends PageView {
    void startCodeCountDown(String message);

    void broadcastUserChange();

    void onCodeVerified();

    String getTelephone();

    String getVerifyCode();

    String getPassword();
}
