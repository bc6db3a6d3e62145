/*
 * Screen contract that shows or hides a countersign panel.
 */
package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface ApprovalActionView extends PageView {

    void showCountersignPanel();
    void hideCountersignPanel();
}
