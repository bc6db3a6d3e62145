package com.zalmevio.columbus.account.view;

import com.zalmevio.columbus.base.presenter.PageView;

/**
 * The reset-password page as SetPasswordPresenter drives it.
 */
public interface AccountLoadView extends PageView {

    /** Builds the page: layout, password fields and title. */
    void showResetForm();

    /** The password was reset: the page closes with RESULT_OK. */
    void finishReset();
}
