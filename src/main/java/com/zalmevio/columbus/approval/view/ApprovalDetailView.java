package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface ApprovalDetailView extends PageView {

    /**
     * Accessors the detail presenter reads from the screen; showLoading5 and dismissLoading
     * bracket a pending operation.
     */
    String getStatusText();
    String getOpinionText();
    void showLoading5();
    void dismissLoading();
    String getTitleText();
    String getButtonText();
    String getSubtitle();
}
