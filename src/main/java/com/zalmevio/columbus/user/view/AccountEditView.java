/*
 * Callbacks a presenter uses to drive an account edit page: error text, a saving indicator, the
 * outcome, and closing.
 */
package com.zalmevio.columbus.user.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface AccountEditView extends PageView {
    void showErrorMessage(String message);

    void hideAccountSaving();

    void showAccountSaving();

    void finishAccountEdit();

    void showAccountFailure();

    void showAccountSuccess();

}
