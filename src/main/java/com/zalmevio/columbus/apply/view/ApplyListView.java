/*
 * Declares what an apply screen must do for its presenter. It renders each part of an
 * ApplyListItemModel (status, approval nodes and logs, notice, relation, custom fields, booking
 * options and actions), reports loading and errors, and closes itself. Its one query,
 * getApplyType, returns a String from the view side.
 */
package com.zalmevio.columbus.apply.view;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.approval.model.ApprovalLogModel;
import com.zalmevio.columbus.approval.model.ApprovalModel;
import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.lego.model.LegoViewModel;

import java.util.List;

public interface ApplyListView extends PageView {
    void setLoading(boolean loading);

    void logPageShown();

    void finishJob();

    void finishPage();

    void showFallbackHint(String explain, boolean isWarning);

    void showApprovalNodes(List<ApprovalModel> nodes);

    void showApprovalLogs(List<ApprovalLogModel> logs);

    /**
     * Gets the whole model plus a visitor flag and an int booking value, rather than prepared
     * strings.
     */
    void showStatus(ApplyListItemModel applyModel, boolean isVisitor, int booking);

    void showApproveUser(String name, boolean visitor);

    void showNotice(String notice);

    void showDetail(ApplyListItemModel applyModel);

    void showRelation(ApplyListItemModel relation);

    void showCustomFields(List<LegoViewModel> custom);

    void showBookingOptions(ApplyListItemModel applyModel);

    /**
     * Copy and edit visibility are set by two separate flags.
     */
    void setButtonsVisible(boolean copyEnable, boolean editEnable);

    void showCopyAction(ApplyListItemModel applyModel);

    void showEditAction(ApplyListItemModel applyModel);

    void showDeleteAction(ApplyListItemModel applyModel);

    String getApplyType();

    void showError(String errorMsg);

    void showLoading();

    void hideLoading();

    /** Shows the failed state for a request status. */
    void showLoadingStatus(int status);
}
