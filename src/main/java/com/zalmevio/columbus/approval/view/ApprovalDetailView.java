package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface ApprovalDetailView extends PageView {

    /**
     * Accessors the detail presenter reads from the screen; after an action setResultOk marks
     * success and dismissLoading closes the screen.
     */
    String getStatusText();
    String getOpinionText();
    void setResultOk();
    void dismissLoading();
    String getTitleText();
    String getButtonText();
    String getSubtitle();
}
