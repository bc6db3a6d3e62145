/*
 * Screen contract that lets a presenter refresh or clear the list.
 */
package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.base.presenter.PageView;

public interface ApprovalListView extends PageView {
    void refreshList();
    void clearList();
}
