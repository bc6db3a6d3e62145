package com.zalmevio.columbus.costcenter.view;

import com.zalmevio.columbus.base.presenter.PageView;
import com.zalmevio.columbus.chart.model.ExpenseChartListModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * Page contract for the expense chart screen.
 */
public interface ExpenseChartView extends PageView{
    /**
     * isEmptyExpense tells the view both chart models hold no expense.
     */
    public void showCharts(ExpenseChartListModel orderExpenses, ExpenseChartListModel standardExpense,
                           boolean isEmptyExpense);
    public void showSubjectOptions(ArrayList<Map<String, String>> subjectsView);

    void clearReport();

    void refreshView();

    void showLoadFailed(int errorCode);

    /** Sets the content view, the header and the adapters up, before any request. */
    void initLayout();

    /** Attaches the list and its load-more footer. */
    void showError();

    void showEmptyView();

    /** The approved list has no more pages. */
    void showContent();

    /** More approved pages may follow: the footer waits for the next scroll. */
    void showNetworkError();

    void showLoading();

    void hideLoading();

    void showLoadingStatus(int status);
}
