/*
 * Screen contract for approval logs: it shows a list of entries or an empty state, plus a loading
 * indicator and a failure status.
 */
package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

public interface ApprovalLogView extends PageView {

    void showApprovalLogs(List<ApprovalLogModel> approvalLogModels);
    void showEmptyLogs();

    void showLoading();

    void hideLoading();

    /** Shows the failed state for a request status. */
    void showLoadingStatus(int status);
}
