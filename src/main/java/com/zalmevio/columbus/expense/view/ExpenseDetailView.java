/*
 * Declares what a presenter can ask of the expense detail page: show the expense, its custom Lego
 * fields and status, and the user's permission state for a profile. It also covers toggling
 * editability and refreshing, offers refresh and load-more hooks, and controls loading and status
 * display on top of PageView.
 */
package com.zalmevio.columbus.expense.view;

import com.zalmevio.columbus.configration.model.FormTypeModel;
import com.zalmevio.columbus.expense.model.ExpenseModel;
import com.zalmevio.columbus.lego.model.LegoViewModel;
import com.zalmevio.columbus.user.model.UserProfileModel;
import com.zalmevio.columbus.base.presenter.PageView;

import java.util.List;

/**
 * Page contract for creating or editing one expense form; each option array holds a field's title
 * and hint.
 */
public interface ExpenseDetailView extends PageView {
    void showExpense(ExpenseModel expenseModel);

    void showCustomFields(FormTypeModel formTypeModel, List<LegoViewModel> list);

    void showUserPermission(boolean hideSuperior, UserProfileModel userProfileModel);

    void showStatus(ExpenseModel expenseModel);

    void setRefreshing(boolean costCenterEnabled);

    void showMessage(String title);

    void setEditable(boolean editable);

    void onRefresh();

    void onLoadMore();

    String[] getOptionTitles();

    String[] getOptionValues();

    void showLoading();

    void hideLoading();

    void showLoadingStatus(int status);
}
