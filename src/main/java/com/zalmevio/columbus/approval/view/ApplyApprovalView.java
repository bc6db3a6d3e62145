/*
 * Screen contract for an approval page that shows either apply items or expenses. It can show or
 * hide an empty state and closes with a status result.
 */
package com.zalmevio.columbus.approval.view;

import com.zalmevio.columbus.apply.model.ApplyListItemModel;
import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.expense.model.ExpenseModel;

public interface ApplyApprovalView extends PageView {

    void closeWithResult(int status);
    void showApplyItem(ApplyListItemModel model);
    void showExpense(ExpenseModel model);
    void showEmptyList();
    void hideEmptyList();

}
