package com.zalmevio.columbus.expense.view;

import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

/**
 * Page contract for showing one expense; the edit tab key and title arrays are read as parallel
 * lists.
 */
public interface ExpenseDetailView extends PageView {
    void showExpense(ExpenseModel expenseModel);

    void showCustomForm(FormTypeModel formTypeModel, List<LegoViewModel> list);

    void showApplicant(boolean isEditable, UserProfileModel userProfileModel);

    void showCosts(ExpenseModel expenseModel);

    void setReminderVisible(boolean isReminder);

    void setSpecialFormExpenseText(String specialFormExpenseTxt);

    void setEditShown(boolean isEditShown);

    void onExpenseDeleted();

    void onExpenseSubmitted();

    String[] getEditTabKeys();

    String[] getEditTabTitles();
}
