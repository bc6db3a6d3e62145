/*
 * Screen contract that supplies the apply id, form id and user name, and reports errors, empty
 * results or closes the page.
 */
package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface ApprovalMenuView extends PageView {

    void showError(String errorMsg);
    void showEmpty();
    String getApplyId();
    String getFormId();
    void finishPage();
    String getUserName();

}
