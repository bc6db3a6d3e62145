/*
 * Screen contract that displays the counts of items awaiting approval and can trigger loading
 * them.
 */
package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.approval.model.UnApprovalTotalModel;
import com.zalmevio.columbus.base.presenter.PageView;

public interface UnApprovalTotalView extends PageView {
    public void showTotal(UnApprovalTotalModel unApprovalTotalModel);
    public void loadTotal();
}
